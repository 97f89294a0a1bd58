package com.banking.bankinglibrary.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A list of the navigation's items; tapping a row opens its item (DispatchClickListener kind 1). */
class ItemListAdapter {
    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
