/*
 * Inflates the dashboard layout into this frame and wires only the buy and sell buttons, each with
 * a dispatcher built from this view and its own integer kind. The price, variation and trend views
 * get no content here. They are exposed through binding for the host to fill.
 */
package com.banking.nydig.flow.tradedashboard.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.ActionClickDispatcher
import com.banking.bankinglibrary.activities.fragment.ViewClickDispatcher

/** The crypto trade dashboard: the current price and its trend, with buy, sell and the flow's actions going to [controllerListener]. */
class CryptoTradeDashboardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /**
     * This is lateinit, so it must be assigned before any click reaches it, or the read throws.
     */
    lateinit var controllerListener: ControllerListener
    val binding = Binding(LayoutInflater.from(context).inflate(R.layout.crypto_trade_dashboard_view, this, true))

    init {
        binding.buyButton.setOnClickListener(ViewClickDispatcher(this, 8))
        binding.sellButton.setOnClickListener(ActionClickDispatcher(this, 10))
    }

    class Binding(root: View) {
        val currentPriceText: TextView = root.findViewById(R.id.current_price_text)!!
        val variationText: TextView = root.findViewById(R.id.variation_text)!!
        val trendImage: ImageView = root.findViewById(R.id.trend_image)!!
        val buyButton: Button = root.findViewById(R.id.crypto_buy_button)!!
        val sellButton: Button = root.findViewById(R.id.crypto_sell_button)!!
    }

    /**
     * CryptoTradeController implements this and routes buy and sell to its router.
     */
    interface ControllerListener {
        fun onPrimaryActionClicked()

        fun onSecondaryActionClicked()

        fun onBuyClick()

        fun onSellClick()
    }
}
