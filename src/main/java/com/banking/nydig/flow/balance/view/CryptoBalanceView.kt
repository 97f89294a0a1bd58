/*
 * Shows the crypto account's balance as a quantity, its asset symbol and its dollar worth in one
 * line of text. The layout is inflated into this view at construction. A tap on the info icon goes
 * through ViewClickDispatcher kind 6. The text stays empty until setBalance is called.
 */
package com.banking.nydig.flow.balance.view

import com.banking.bankinglibrary.activities.fragment.ViewClickDispatcher
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.launch.CurrencyFormatter
import com.banking.bankinglibrary.R
import com.banking.nydig.network.models.response.trading.CryptoUserAccountResponseModel
import java.math.BigDecimal

/** The crypto account's balance; its info icon asks [controllerListener] to explain the balance. */
class CryptoBalanceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /**
     * Being lateinit, a read before the controller sets it throws.
     */
    lateinit var controllerListener: ControllerListener
    val binding = Binding(LayoutInflater.from(context).inflate(R.layout.crypto_balance_view, this, true))

    init {
        binding.infoButton.setOnClickListener(ViewClickDispatcher(this, 6))
    }

    /** Shows the account's bitcoin and what it is worth. */
    fun setBalance(account: CryptoUserAccountResponseModel.Result?) {
        // A null account clears the text. BigDecimal.valueOf and stripTrailingZeros print the
        // quantity without exponent or trailing zeros, so a quantity of 1.0E-5 reads 0.00001 and
        // 0.5 stays 0.5; the dollar balance is formatted by CurrencyFormatter inside the
        // parentheses.
        binding.balanceText.text = if (account == null) "" else
            "${BigDecimal.valueOf(account.quantity).stripTrailingZeros().toPlainString()} ${account.assetSymbol} (${CurrencyFormatter.formatCurrency(account.balance.toString())})"
    }

    class Binding(root: View) {
        val balanceText: TextView = root.findViewById(R.id.crypto_balance_text)!!
        val infoButton: ImageView = root.findViewById(R.id.crypto_balance_info)!!
    }

    /**
     * The title, message and button text all come from the caller, so the listener decides nothing
     * about the wording.
     */
    interface ControllerListener {
        fun showInfo(title: String, message: String, buttonText: String)
    }
}
