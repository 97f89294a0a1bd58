/*
 * Handles a click in one of four ways chosen by kind, casting target and extra to the types each
 * case needs. Kind 0 sends an ActionModel to a callback. Kind 1 reports the tapped row's adapter
 * position. Kind 2 forwards to the receipt preview add-page handler. Any other kind runs a
 * snackbar action and then dismisses the snackbar.
 */
package app.ui.clicks

import android.view.View
import com.banking.bankinglibrary.adapters.TinAccountViewHolder
import com.banking.core.models.response.ActionModel
import com.priverio.capturestandalone.databinding.SbPreviewFragmentReceiptPreviewBinding
import com.priverio.capturestandalone.flows.preview.ReceiptPreviewFragment
import com.google.android.material.snackbar.Snackbar

class WidgetClickListener(
    val kind: Int,
    val target: Any?,
    val extra: Any?,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val onAccountWidgetUtilityCardSelected = target as Function1<ActionModel, Unit>
                val action = extra as ActionModel
                onAccountWidgetUtilityCardSelected(action)
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val onItemClicked = target as Function1<Int, Unit>
                val vh = extra as TinAccountViewHolder
                // adapterPosition is read at click time, so it reflects the row's current place.
                // It is RecyclerView.NO_POSITION (-1) when the holder is no longer bound.
                onItemClicked(vh.adapterPosition)
            }
            2 -> {
                val binding = target as SbPreviewFragmentReceiptPreviewBinding
                val fragment = extra as ReceiptPreviewFragment
                val view = v
                ReceiptPreviewFragment.onAddPageClicked(binding, fragment, view)
            }
            else -> {
                val snackbar = target as Snackbar
                val actionCallback = extra as View.OnClickListener
                // The wrapped action runs before dismiss, so it executes while the snackbar is
                // still shown.
                actionCallback.onClick(v)
                snackbar.dismiss()
            }
        }
    }
}
