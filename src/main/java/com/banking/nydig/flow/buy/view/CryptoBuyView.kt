package com.banking.nydig.flow.buy.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The crypto buy step's view; its primary and secondary actions go to [listener], its controller. */
class CryptoBuyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    lateinit var listener: Listener

    interface Listener {
        fun onPrimaryAction()

        fun onSecondaryAction()
    }
}
