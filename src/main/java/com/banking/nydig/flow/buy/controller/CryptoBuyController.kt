package com.banking.nydig.flow.buy.controller

import android.content.Intent
import android.os.Bundle
import android.os.Message
import androidx.lifecycle.MutableLiveData
import app.dispatch.DispatchObserver
import com.banking.bankinglibrary.activities.fragment.ObserverCallback
import com.banking.bankinglibrary.model.request.beans.TransferInfoObj
import com.banking.bankinglibrary.services.NetworkService
import com.banking.nydig.flow.base.controller.BaseController
import com.banking.nydig.flow.buy.view.AmountTextWatcher
import com.banking.nydig.flow.buy.view.CryptoBuyView
import com.banking.nydig.flow.tradeconfirm.controller.CryptoTradeConfirmController
import com.banking.nydig.network.models.response.CheckingAccountsModel
import com.banking.nydig.network.models.response.CryptoTransactionSide
import session.AppSession

/**
 * Buying bitcoin: the amount, funded from the user's first deposit account (its balance as the bank now holds it), goes
 * to the trade confirmation.
 */
class CryptoBuyController : BaseController(), CryptoBuyView.Listener, NetworkService.RequestListener {
    lateinit var view: CryptoBuyView
    lateinit var amountTextWatcher: AmountTextWatcher
    private val fundingAccount = MutableLiveData<CheckingAccountsModel?>()

    /** The accounts could not be had (ObserverCallback's kind 1 shows the error view). */
    val accountsError = MutableLiveData<Boolean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        view = CryptoBuyView(this)
        view.listener = this
        setContentView(view)
        amountTextWatcher = AmountTextWatcher(view.binding.amountField)
        fundingAccount.observe(this, DispatchObserver(this, 4))
        accountsError.observe(this, ObserverCallback(this, 1))
        showFundingAccount()
    }

    /** Each time the screen shows, the accounts (1050) as the bank now holds them: an order or a transfer moves them. */
    override fun onStart() {
        super.onStart()
        val request = TransferInfoObj(1050)
        AppSession.getInstance().addRequest(request, request.requestId)
        AppSession.getInstance().setRequestListener(request.requestId, this)
        startService(Intent(this, NetworkService::class.java).putExtra("requestId", request.requestId))
    }

    override fun onNetworkEvent(msg: Message) {
        if (msg.arg1 == NetworkService.ANSWERED) {
            showFundingAccount()
        } else {
            accountsError.value = true
        }
    }

    /** The session's first deposit account, shown when its balance is not the one shown (which clears the amount). */
    private fun showFundingAccount() {
        val account = sessionDepositAccount()?.let {
            CheckingAccountsModel(it.acctIdentifier, it.name, "..." + it.acctIdentifier.takeLast(4), it.availableBalance.toDouble())
        }
        if (account?.availableBalance != fundingAccount.value?.availableBalance) {
            fundingAccount.value = account
        }
    }

    override fun onPrimaryAction() {
        val account = fundingAccount.value ?: return
        if (amountTextWatcher.amount > 0) {
            startActivity(CryptoTradeConfirmController.intent(this, CryptoTransactionSide.BUY, amountTextWatcher.amount,
                account.accountId, account.availableBalance))
        }
    }

    override fun onSecondaryAction() {
        finish()
    }
}
