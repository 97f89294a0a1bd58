package com.banking.bankinglibrary.adapters

import android.view.View
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.model.JSON.navigation.item.Item
import com.banking.bankinglibrary.navigation.NavigationManager

/** A tap on a quick action, by kind: 1 a navigation item's button, which opens the item from its screen. */
class QuickActionClickListener(val kind: Int, val item: Any, val holder: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            1 -> {
                val button = holder as QuickActionBarAdapter.QuickActionViewHolder
                NavigationManager.navigateTo(button.itemView.context as IFSActivityController, item as Item, false)
            }
        }
    }
}
