package com.banking.nydig.flow.transactiondetail.controller

import com.banking.bankinglibrary.activities.fragment.ObserverCallback
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.banking.core.commands.Command
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.flow.base.controller.BaseController
import com.banking.nydig.flow.base.router.CryptoRouter
import com.banking.nydig.flow.trade.controller.CryptoTradeController
import com.banking.nydig.network.models.response.CryptoTransactionDetailModel
import com.banking.nydig.network.net.NydigAPICommand
import transaction.TransactionDetailView

/**
 * One crypto transaction, loaded from the crypto back end; a failed load shows the trade widget's error text. Buy
 * again opens the Buy step; Go to wallets goes back to the trade screen, which shows the user's bitcoin.
 */
class CryptoTransactionDetailController : BaseController(), TransactionDetailView.ActionListener {
    lateinit var view: TransactionDetailView

    /** The load failed (ObserverCallback's kind 6 shows the error in place of the details). */
    val loadError = MutableLiveData<Boolean?>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        view = TransactionDetailView(this)
        view.actionListener = this
        setContentView(view)
        loadError.observe(this, ObserverCallback(this, 6))
        val transactionId = intent.getStringExtra(EXTRA_TRANSACTION_ID) ?: ""
        object : NydigAPICommand<CryptoTransactionDetailModel>(object : Command.CommandListener {}, this) {
            override fun createCall() = api.getCryptoTransactionDetail(transactionId)

            override fun onSuccess(response: CryptoTransactionDetailModel?) {
                runOnUiThread { if (response == null) loadError.value = true else view.show(response) }
            }

            override fun onFailure(errorResponse: ErrorResponse) {
                loadError.postValue(true)
            }
        }.execute()
    }

    override fun buyAgain() {
        CryptoRouter.openBuy(this)
    }

    override fun goToWallets() {
        startActivity(Intent(this, CryptoTradeController::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
        finish()
    }

    companion object {
        const val EXTRA_TRANSACTION_ID = "transactionId"
    }
}
