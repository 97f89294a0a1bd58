/*
 * Flips the options button's right-hand drawable back to arrow_up when its popup menu closes,
 * undoing the arrow_down that OptionsButtonListener set when the menu opened.
 */
package com.banking.bankinglibrary.adapters

import android.view.View
import android.widget.Button
import android.widget.PopupMenu
import com.banking.bankinglibrary.R

class PopupDismissListener(
    val anchorView: View,
    val adapter: UserAccessListAdapter
) : PopupMenu.OnDismissListener {
    override fun onDismiss(menu: PopupMenu?) {
        (anchorView as Button).setCompoundDrawablesWithIntrinsicBounds(
            null, null, adapter.fragment.resources.getDrawable(R.drawable.arrow_up), null
        )
    }
}
