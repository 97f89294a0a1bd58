/*
 * Holds a TIN account row's name view. At creation it wires a click on that view to the selection
 * callback through WidgetClickListener, which is handed this holder.
 */
package com.banking.bankinglibrary.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.clicks.WidgetClickListener
import com.banking.bankinglibrary.R

class TinAccountViewHolder(
    view: View,
    onAccountSelected: (Int) -> Unit
) : RecyclerView.ViewHolder(view) {
    /**
     * Throws at construction if the inflated layout has no view with this id.
     */
    val nameView: TextView = view.findViewById<TextView>(R.id.tin_account_name)!!

    init {
        // Set once in init rather than per bind, so the listener outlives rebinding to other
        // positions.
        nameView.setOnClickListener(WidgetClickListener(1, onAccountSelected, this))
    }

    companion object {
        const val DEFAULT_TYPE = 0
    }
}
