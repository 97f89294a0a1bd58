/*
 * Handles a click by casting the stored target and extra to the types that actionId calls for and
 * running one navigation step. It can launch an intent from a fragment, navigate from a landing
 * page item, or select a transfer item.
 */
package com.banking.bankinglibrary.activities.fragment

import android.content.Context
import android.content.Intent
import android.view.View
import com.banking.bankinglibrary.activities.AccountDetailActivity
import com.banking.bankinglibrary.adapters.LandingPageAdapter
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.model.JSON.navigation.item.Item
import com.banking.bankinglibrary.navigation.NavigationManager
import app.launch.IntentLauncher
import transfer.TransferItem
import transferlist.TransferItemListener

/**
 * Click listener that runs one of several navigation actions on [target] with [extra], chosen by [actionId].
 */
class NavigationClickListener(
    val actionId: Int,
    val target: Any,
    val extra: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                val fragment = target as SRTViewFragment
                val intent = extra as Intent
                // The intent must name a component or !! throws. AccountDetailActivity, matched
                // ignoring case, goes through IntentLauncher, and the view is dismissed either
                // way.
                if (intent.component!!.className.equals(AccountDetailActivity::class.java.name, ignoreCase = true)) {
                    IntentLauncher.launch(fragment.activityLauncher, fragment.activity, intent)
                } else {
                    fragment.startActivity(intent)
                }
                fragment.dismissView()
            }
            1 -> {
                val holder = target as LandingPageAdapter.LandingPageViewHolder
                val item = extra as Item
                // findActivity unwraps the view's context to reach the hosting activity.
                val context: Context = dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(holder.itemView.context)
                NavigationManager.navigateTo(
                    context as IFSActivityController,
                    item,
                    false
                )
            }
            else -> {
                val listener = target as TransferItemListener
                val transferItem = extra as TransferItem
                val fragment = listener as TransferFragment
                fragment.updateItemSelection(transferItem, true, fragment.transferItems.indexOf(transferItem))
                // Type 0 opens section 100 and any other type opens 101.
                fragment.showTransferSection(if (transferItem.type == 0) 100 else 101)
                fragment.onTransferItemSelected(transferItem)
            }
        }
    }
}
