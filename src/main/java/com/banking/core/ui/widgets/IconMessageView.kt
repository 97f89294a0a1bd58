/*
 * Shows a message beside an icon on a card, with a coloured bar at its side. The layout is
 * inflated into this view when it is built, and callers reach its parts through binding. Only the
 * bar's colour has its own setter.
 */
package com.banking.core.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.banking.bankinglibrary.R

/** A message with an icon on a card, marked by a coloured bar at its side. */
class IconMessageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val binding = Binding(LayoutInflater.from(context).inflate(R.layout.crypto_icon_message_view, this, true))

    /**
     * colorRes is a colour resource id, not a colour value; ContextCompat resolves it against this
     * view's context.
     */
    fun setVerticalDividerColor(colorRes: Int) {
        binding.verticalDivider.setBackgroundColor(ContextCompat.getColor(context, colorRes))
    }

    /**
     * Looks each part up once, at construction; a layout without one of these ids throws then
     * rather than at first use.
     */
    class Binding(root: View) {
        val cardView: CardView = root.findViewById(R.id.crypto_card_view)!!
        val verticalDivider: View = root.findViewById(R.id.crypto_vertical_divider)!!
        val iconView: ImageView = root.findViewById(R.id.crypto_icon_view)!!
        val messageText: TextView = root.findViewById(R.id.crypto_message_text)!!
    }
}
