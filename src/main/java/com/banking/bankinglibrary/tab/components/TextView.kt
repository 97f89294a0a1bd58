package com.banking.bankinglibrary.tab.components

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The app's text view of its lists and forms. */
open class TextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs)
