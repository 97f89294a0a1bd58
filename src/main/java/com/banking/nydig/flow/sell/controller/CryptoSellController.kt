/*
 * Keeps the amount to sell in dollars and sends it on to the trade confirmation. Each edit of the
 * field posts the dollars read to sellAmount, whose observer keeps amount current. onCreate then
 * loads the crypto account named by k_2.cryptoUser's first account and writes its dollar balance
 * into the field. That balance is kept as worth and sent as the available balance.
 */
package com.banking.nydig.flow.sell.controller

import com.banking.bankinglibrary.activities.fragment.ObserverCallback
import android.os.Bundle
import androidx.appcompat.widget.k_2
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.MutableLiveData
import com.banking.core.commands.Command
import com.banking.core.models.response.ErrorResponse
import app.launch.CurrencyFormatter
import com.banking.nydig.flow.base.controller.BaseController
import com.banking.nydig.flow.buy.view.AmountTextWatcher
import com.banking.nydig.flow.sell.view.CryptoSellView
import com.banking.nydig.flow.tradeconfirm.controller.CryptoTradeConfirmController
import com.banking.nydig.network.models.response.CryptoTransactionSide
import com.banking.nydig.network.models.response.trading.CryptoUserAccountResponseModel
import com.banking.nydig.network.net.NydigAPICommand

/**
 * Selling bitcoin: the amount, at first the crypto account's worth in dollars, is what review sends to the trade
 * confirmation.
 */
class CryptoSellController : BaseController(), CryptoSellView.Listener, CryptoSellView.SellController {
    /**
     * Dollars to sell, kept current by the sellAmount observer; 0 until the field first changes.
     */
    var amount = 0.0

    /** The amount typed (ObserverCallback's kind 2 makes it [amount]). */
    val sellAmount = MutableLiveData<Double>()
    /**
     * The crypto account loaded and later sold from; it stays null when the crypto user has no
     * account.
     */
    private var accountId: String? = null
    /**
     * The account's dollar balance; it stays 0 when the answer has none.
     */
    private var worth = 0.0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = CryptoSellView(this)
        view.listener = this
        view.sellController = this
        setContentView(view)
        sellAmount.observe(this, ObserverCallback(this, 2))
        val amountTextWatcher = AmountTextWatcher(view.binding.amountField)
        // Each change publishes the dollars read from the field: the digits 12500 give 125.0.
        view.binding.amountField.doAfterTextChanged { sellAmount.value = amountTextWatcher.amount }
        // With no crypto user account the error view shows and onCreate returns before any request
        // is sent.
        accountId = k_2.cryptoUser.accounts?.firstOrNull()?.id ?: return showErrorView()
        object : NydigAPICommand<CryptoUserAccountResponseModel>(object : Command.CommandListener {}, this) {
            override fun createCall() = api.getCryptoUserAccounts(accountId!!)

            override fun onSuccess(response: CryptoUserAccountResponseModel?) {
                runOnUiThread {
                    // A missing result or balance shows the error view and leaves worth at 0.
                    worth = response?.results?.firstOrNull()?.balance ?: return@runOnUiThread showErrorView()
                    // Setting the text fires the field's listeners, so amount becomes the
                    // account's worth without any typing.
                    view.binding.amountField.setText(CurrencyFormatter.formatCurrency(worth.toString()))
                }
            }

            override fun onFailure(errorResponse: ErrorResponse) {
                runOnUiThread { showErrorView() }
            }
        }.execute()
    }

    override fun onReviewClick() {
        // A zero amount, as from an empty field, starts nothing.
        if (amount > 0) {
            startActivity(CryptoTradeConfirmController.intent(this, CryptoTransactionSide.SELL, amount, accountId!!, worth))
        }
    }

    override fun onCloseClick() {
        finish()
    }

    /**
     * Finishes the activity, as closing does.
     */
    override fun goBack() {
        finish()
    }
}
