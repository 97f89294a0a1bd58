package com.banking.nydig.flow.tradeconfirm.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The crypto trade confirmation view: its confirm action goes to [listener]; it waits for the trade's quote until [onLoaded]. */
class CryptoTradeConfirmView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    lateinit var listener: Listener

    init {
        isEnabled = false
    }

    /** The quote is in: the view can be confirmed. */
    fun onLoaded() {
        isEnabled = true
    }

    interface Listener {
        fun onConfirmAction()
    }
}
