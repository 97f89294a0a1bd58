/*
 * Routes a click to one of three handlers picked by kind, casting target and extra to the types
 * that handler expects. Kind 0 passes a Utility to a callback. Kind 1 opens a navigation item from
 * a list row. Any other kind forwards a receipt preview crop click, together with the clicked
 * view, to ReceiptPreviewFragment.
 */
package app.ui.clicks

import android.view.View
import com.banking.bankinglibrary.adapters.ItemListAdapter
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.model.JSON.navigation.item.Item
import com.banking.bankinglibrary.navigation.NavigationManager
import com.banking.bankinglibrary.utils.Utils
import com.priverio.capturestandalone.databinding.SbPreviewFragmentReceiptPreviewBinding
import com.priverio.capturestandalone.flows.preview.ReceiptPreviewFragment
import dagger.hilt.android.internal.managers.FragmentComponentManager
import session.AppSession
import uimodels.Utility

class DispatchClickListener(
    val kind: Int,
    val target: Any?,
    val extra: Any?,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val onActionLinkSelected = target as Function1<Utility, Unit>
                val action = extra as Utility
                onActionLinkSelected(action)
            }
            1 -> {
                val item = target as Item
                val holder = extra as ItemListAdapter.ItemViewHolder
                val featureId = item.featureId
                // The feature id is recorded only when the item has one and session feature
                // tracking is on, and otherwise the previous value stays.
                if (featureId != null && AppSession.getInstance().featureTrackingEnabled) {
                    Utils.currentFeatureId = featureId
                }
                var context = holder.itemView.context
                // findActivity resolves the Activity behind the row's context, which the cast to
                // IFSActivityController needs, and the cast fails if that activity is not one.
                context = FragmentComponentManager.findActivity(context)
                val controller = context as IFSActivityController
                NavigationManager.navigateTo(controller, item, true)
            }
            else -> {
                val binding = target as SbPreviewFragmentReceiptPreviewBinding
                val fragment = extra as ReceiptPreviewFragment
                val view = v
                ReceiptPreviewFragment.onCropClicked(binding, fragment, view)
            }
        }
    }
}
