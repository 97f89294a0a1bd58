/*
 * Drives the confirmation screen in two network steps. onCreate reads the order from the launch
 * extras, flags whether the amount exceeds the passed balance, and requests a quote, which is kept
 * before quoteLoaded is set. onConfirmAction then confirms that quote by its id. On success it
 * opens the transaction detail and closes this screen. Launch it through intent() so every extra
 * it reads is present.
 */
package com.banking.nydig.flow.tradeconfirm.controller

import com.banking.bankinglibrary.activities.fragment.ObserverCallback
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import app.dispatch.DispatchObserver
import com.banking.nydig.flow.base.controller.BaseController
import com.banking.nydig.flow.base.router.CryptoRouter
import com.banking.nydig.flow.tradeconfirm.view.CryptoTradeConfirmView
import com.banking.nydig.network.models.request.ConfirmCryptoTradeRequestBody
import com.banking.nydig.network.models.request.InitiateCryptoTradeRequestBody
import com.banking.nydig.network.models.response.CryptoTransactionPendingModel
import com.banking.nydig.network.models.response.CryptoTransactionSide

/**
 * Confirming a crypto order: the order is quoted by the crypto back end, and confirming executes the quote and
 * opens the transaction. A buy over the funding account's balance is flagged; an order the back end refuses shows its
 * reason.
 */
class CryptoTradeConfirmController : BaseController(), CryptoTradeConfirmView.Listener {
    lateinit var view: CryptoTradeConfirmView
    private val amountExceedsBalance = MutableLiveData<Boolean>()

    /** The quote is in (ObserverCallback's kind 4 lets the view be confirmed). */
    val quoteLoaded = MutableLiveData<Boolean>()
    /**
     * Null until the initiate call returns a result; until then onConfirmAction sends nothing.
     */
    private var quote: CryptoTransactionPendingModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the extra is missing or is not a CryptoTransactionSide name. intent() writes
        // side.name, which valueOf reads back.
        val side = CryptoTransactionSide.valueOf(intent.getStringExtra(EXTRA_SIDE)!!)
        val amount = intent.getDoubleExtra(EXTRA_AMOUNT, 0.0)
        view = CryptoTradeConfirmView(this)
        view.cryptoTransactionSide = side
        view.listener = this
        setContentView(view)
        quoteLoaded.observe(this, ObserverCallback(this, 4))
        amountExceedsBalance.observe(this, DispatchObserver(this, 6))
        // Set for either side, buy or sell. Example: amount 150.0 with balance 100.0 gives true. A
        // missing balance extra reads as 0.0, so any positive amount is flagged. Observers receive
        // the value once the screen is started.
        amountExceedsBalance.value = amount > intent.getDoubleExtra(EXTRA_BALANCE, 0.0)
        val body = InitiateCryptoTradeRequestBody()
        body.side = side.name
        body.amount = amount
        body.accountId = intent.getStringExtra(EXTRA_ACCOUNT)
        call({ api.postInitiateCryptoTrade(body) }) {
            quote = it
            quoteLoaded.value = true
        }
    }

    override fun onConfirmAction() {
        val body = ConfirmCryptoTradeRequestBody()
        // A confirm made before the quote arrives returns here without any request.
        body.quoteId = quote?.quoteId ?: return
        call({ api.postConfirmCryptoTrade(body.quoteId, body) }) {
            CryptoRouter.openTransactionDetail(this, it.id, true)
            // finish() removes this screen, so going back from the transaction detail does not
            // land on an already confirmed quote.
            finish()
        }
    }

    companion object {
        private const val EXTRA_SIDE = "side"
        private const val EXTRA_AMOUNT = "amount"
        private const val EXTRA_ACCOUNT = "accountId"
        private const val EXTRA_BALANCE = "availableBalance"

        fun intent(context: Context, side: CryptoTransactionSide, amount: Double, accountId: String, availableBalance: Double): Intent =
            Intent(context, CryptoTradeConfirmController::class.java)
                .putExtra(EXTRA_SIDE, side.name)
                .putExtra(EXTRA_AMOUNT, amount)
                .putExtra(EXTRA_ACCOUNT, accountId)
                .putExtra(EXTRA_BALANCE, availableBalance)
    }
}
