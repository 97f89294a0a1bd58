package com.banking.nydig.flow.sell.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The crypto sell step's view: close and review go to [sellController], back to [listener]. */
class CryptoSellView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    lateinit var listener: Listener
    lateinit var sellController: SellController

    interface Listener {
        fun goBack()
    }

    interface SellController {
        fun onCloseClick()

        fun onReviewClick()
    }
}
