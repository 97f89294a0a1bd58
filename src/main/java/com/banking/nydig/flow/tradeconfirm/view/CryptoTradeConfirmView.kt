/*
 * Inflates the confirmation layout into this view and starts with confirm disabled, so no confirm
 * can happen before onLoaded. The back button's dispatcher is built on the hosting screen rather
 * than on this view.
 */
package com.banking.nydig.flow.tradeconfirm.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.ActivityClickListener
import com.banking.bankinglibrary.activities.fragment.ActionClickDispatcher
import com.banking.nydig.flow.base.controller.BaseController
import com.banking.nydig.network.models.response.CryptoTransactionSide

/** The crypto trade confirmation view: its confirm action goes to [listener]; it waits for the trade's quote until [onLoaded]. */
class CryptoTradeConfirmView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    lateinit var listener: Listener
    /**
     * Stays BUY until the hosting screen sets the order's side.
     */
    var cryptoTransactionSide = CryptoTransactionSide.BUY
    val binding = Binding(LayoutInflater.from(context).inflate(R.layout.crypto_trade_confirm_view, this, true))

    init {
        binding.confirmButton.isEnabled = false
        binding.confirmButton.setOnClickListener(ActivityClickListener(this, 6))
        // Casts context to BaseController, so this view must be created with such a screen as its
        // context; any other context throws ClassCastException.
        binding.backButton.setOnClickListener(ActionClickDispatcher(context as BaseController, 8))
    }

    /** The quote is in: the view can be confirmed. */
    fun onLoaded() {
        // Enabling is one-way: nothing in this view turns the button off again.
        binding.confirmButton.isEnabled = true
    }

    class Binding(root: View) {
        val errorText: TextView = root.findViewById(R.id.crypto_error_text)!!
        val confirmButton: Button = root.findViewById(R.id.crypto_confirm_button)!!
        val backButton: Button = root.findViewById(R.id.crypto_back_button)!!
    }

    interface Listener {
        fun onConfirmAction()
    }
}
