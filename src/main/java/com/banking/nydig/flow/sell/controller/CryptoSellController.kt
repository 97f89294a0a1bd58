package com.banking.nydig.flow.sell.controller

import com.banking.bankinglibrary.activities.fragment.ObserverCallback
import android.os.Bundle
import androidx.appcompat.widget.k_2
import androidx.lifecycle.MutableLiveData
import com.banking.core.commands.Command
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.flow.base.controller.BaseController
import com.banking.nydig.flow.sell.view.CryptoSellView
import com.banking.nydig.flow.tradeconfirm.controller.CryptoTradeConfirmController
import com.banking.nydig.network.models.response.CryptoTransactionSide
import com.banking.nydig.network.models.response.trading.CryptoUserAccountResponseModel
import com.banking.nydig.network.net.NydigAPICommand

/** Selling bitcoin: the crypto account's worth in dollars is the amount that review sends to the trade confirmation. */
class CryptoSellController : BaseController(), CryptoSellView.Listener, CryptoSellView.SellController {
    var amount = 0.0

    /** The account's worth as loaded (ObserverCallback's kind 2 makes it [amount]). */
    val sellAmount = MutableLiveData<Double>()
    private var accountId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = CryptoSellView(this)
        view.listener = this
        view.sellController = this
        setContentView(view)
        sellAmount.observe(this, ObserverCallback(this, 2))
        accountId = k_2.cryptoUser.accounts?.firstOrNull()?.id ?: return showErrorView()
        object : NydigAPICommand<CryptoUserAccountResponseModel>(object : Command.CommandListener {}, this) {
            override fun createCall() = api.getCryptoUserAccounts(accountId!!)

            override fun onSuccess(response: CryptoUserAccountResponseModel?) {
                runOnUiThread { response?.results?.firstOrNull()?.let { sellAmount.value = it.balance } ?: showErrorView() }
            }

            override fun onFailure(errorResponse: ErrorResponse) {
                runOnUiThread { showErrorView() }
            }
        }.execute()
    }

    override fun onReviewClick() {
        if (amount > 0) {
            startActivity(CryptoTradeConfirmController.intent(this, CryptoTransactionSide.SELL, amount, accountId!!, amount))
        }
    }

    override fun onCloseClick() {
        finish()
    }

    override fun goBack() {
        finish()
    }
}
