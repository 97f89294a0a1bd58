package com.banking.bankinglibrary.components

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** A step of a list of steps: an icon with a header and a sub-header (its children in the layout). */
class IconWithHeaderAndSubHeaderView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs)
