/*
 * Binds navigation items into quick-action buttons, one inflated button layout per item. Binding
 * shows the icon only when the item has an icon URL, and tints it from the theme. It sets the
 * title text and theme text colour, and shows a badge from BadgeCounter when the count is
 * positive. It also attaches a QuickActionClickListener for the item and holder. Every branch sets
 * visibility explicitly, because recycled buttons keep the state of the previous item.
 */
package com.banking.bankinglibrary.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.JSON.navigation.item.Item
import com.banking.bankinglibrary.utils.Utils
import theme.ColorTheme
import badge.BadgeCounter

class QuickActionBarAdapter(val items: ArrayList<Item>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders come only from onCreateViewHolder; another type would make this cast throw.
        val viewHolder = holder as QuickActionViewHolder
        val item = items[position]

        viewHolder.let { holder ->
            holder.iconView?.let {
                // With no icon URL the icon is hidden rather than left showing a recycled image.
                if (item.iconUrl != null) {
                    item.loadIcon(it)
                    // White theme tint is replaced by black; other tints are applied as given.
                    if (ColorTheme.getIconTint() == Utils.getColor(R.color.white)) {
                        it.setColorFilter(Utils.getColor(R.color.black)) // Set the desired color filter
                    } else {
                        it.setColorFilter(ColorTheme.getIconTint()) // Set the desired color filter
                    }
                    it.visibility = View.VISIBLE
                } else {
                    it.visibility = View.GONE
                }

            }
            holder.titleView?.let { title ->
                title.text = item.fetchLabel()
                title.setTextColor(ColorTheme.getTextColor())
            }
            holder.badgeView?.let { badge ->
                val count = BadgeCounter.count(item)
                if (count > 0) {
                    badge.text = count.toString()
                    badge.contentDescription = count.toString()
                    badge.visibility = View.VISIBLE
                } else {
                    badge.visibility = View.GONE
                }
            }

            // Rebound on every bind, so the listener always refers to the current item.
            holder.itemView.setOnClickListener(QuickActionClickListener(1, item, holder))

        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Inflated without attaching; RecyclerView attaches the view when it places the row.
        val widgetView: View =
            inflater.inflate(R.layout.quick_action_bar_widget_button_layout, parent, false)

        return QuickActionViewHolder(widgetView)
    }

    /**
     * Views are found once per holder; a nullable field stays null when the layout lacks that id.
     */
    class QuickActionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView? = itemView.findViewById(R.id.quick_action_button_title)
        val iconView: ImageView? =
            itemView.findViewById(R.id.quick_action_circular_card_view_icon)
        val badgeView: TextView? = itemView.findViewById(R.id.quick_action_badge)


    }
}
