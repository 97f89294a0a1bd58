/*
 * Shows the sell step's amount field with review, close and back buttons, all inflated from
 * crypto_sell_view into this layout. Each button gets a click dispatcher built from this view and
 * its own integer kind. The host must assign listener and sellController.
 */
package com.banking.nydig.flow.sell.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.ActionClickDispatcher
import com.banking.bankinglibrary.activities.fragment.ActionClickListener
import com.banking.bankinglibrary.activities.fragment.ViewClickDispatcher

/** The crypto sell step's view: the amount to sell; close and review go to [sellController], back to [listener]. */
class CryptoSellView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /**
     * This is lateinit, so reading it before the host assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: Listener
    lateinit var sellController: SellController
    /**
     * Declared before init, so it is built first. Inflating with attachToRoot true adds the
     * layout's views as children of this view.
     */
    val binding = Binding(LayoutInflater.from(context).inflate(R.layout.crypto_sell_view, this, true))

    init {
        binding.reviewButton.setOnClickListener(ViewClickDispatcher(this, 7))
        binding.closeButton.setOnClickListener(ActionClickDispatcher(this, 9))
        binding.backButton.setOnClickListener(ActionClickListener(this, 5))
    }

    class Binding(root: View) {
        /**
         * Each lookup ends in !!, so a layout that lacks any of these ids fails as soon as the
         * view is constructed.
         */
        val amountField: EditText = root.findViewById(R.id.crypto_amount_field)!!
        val reviewButton: Button = root.findViewById(R.id.crypto_review_button)!!
        val closeButton: Button = root.findViewById(R.id.crypto_close_button)!!
        val backButton: Button = root.findViewById(R.id.crypto_back_button)!!
    }

    interface Listener {
        fun goBack()
    }

    interface SellController {
        fun onCloseClick()

        fun onReviewClick()
    }
}
