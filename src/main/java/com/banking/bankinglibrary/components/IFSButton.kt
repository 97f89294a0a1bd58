package com.banking.bankinglibrary.components

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/** The app's button. */
class IFSButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs)
