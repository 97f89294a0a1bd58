package com.banking.accounts.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.banking.R

/** A row of an icon, a title and a right icon (the favorite toggle). */
class IconTitleIconView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    class Binding(view: View) {
        val rightIcon: ImageView = view.findViewById<ImageView>(R.id.icon_title_icon_right_icon)!!
    }

    val binding = Binding(LayoutInflater.from(context).inflate(R.layout.icon_title_icon_view, this, true))
}
