/*
 * Binds navigation items into landing-page rows. onCreateViewHolder inflates one row layout, and
 * LandingPageViewHolder looks up its four optional views once. onBindViewHolder then fills the
 * icon, label, description and badge from the item at that position, and attaches a click
 * listener. Rows are recycled, so each bind sets content and visibility in both branches; nothing
 * from an earlier item stays on the row.
 */
package com.banking.bankinglibrary.adapters

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.NavigationClickListener
import com.banking.bankinglibrary.model.JSON.navigation.item.Item
import com.banking.bankinglibrary.utils.Utils
import theme.ColorTheme

class LandingPageAdapter(val items: ArrayList<Item>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int =  items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Assumes every holder came from onCreateViewHolder below; any other ViewHolder type would
        // throw ClassCastException here.
        val viewHolder = holder as LandingPageViewHolder
        val item = items[position]

        viewHolder.iconView?.let {
            item.loadIcon(it)
            // A theme icon tint equal to white is swapped for black; any other tint is applied
            // unchanged.
            if (ColorTheme.getIconTint() == Utils.getColor(R.color.white)) {
                it.setColorFilter(Utils.getColor(R.color.black)) // Set the desired color filter
            } else {
                it.setColorFilter(ColorTheme.getIconTint()) // Set the desired color filter
            }
        }

        viewHolder.labelView?.let {
            it.text = item.fetchLabel()
            it.contentDescription = item.fetchLabel()
        }

        viewHolder.descriptionView?.let {
            // TextUtils.isEmpty treats null as empty, so a missing description or missing text
            // hides the line.
            if(!TextUtils.isEmpty(item.description?.string)) {
                it.visibility = View.VISIBLE
                it.text = item.description?.string
            } else {
                it.visibility = View.GONE
            }
        }

        viewHolder.badgeView?.let { badge ->
            if(item.getNotificationCounter() > 0) {
                val count = item.getNotificationCounter().toString()
                badge.text = count
                badge.contentDescription = count
                badge.visibility = View.VISIBLE
            } else {
                badge.visibility = View.GONE
            }

        }
        // A new listener is set on every bind, so a recycled row clicks through to the item it now
        // shows.
        holder.itemView.setOnClickListener(NavigationClickListener(1, viewHolder, item))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies
        // layout params.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.landing_page_item_row, parent, false)
        return LandingPageViewHolder(view)
    }


    /**
     * Each view field is nullable, so a layout lacking that id leaves it null and binding skips
     * it.
     */
    class LandingPageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val labelView: TextView? = itemView.findViewById(R.id.landing_page_row_label)
        val descriptionView: TextView? = itemView.findViewById(R.id.landing_page_row_description)
        val iconView: ImageView? = itemView.findViewById(R.id.landing_page_row_icon)
        val badgeView: TextView? = itemView.findViewById(R.id.landing_page_row_badge)

    }

}
