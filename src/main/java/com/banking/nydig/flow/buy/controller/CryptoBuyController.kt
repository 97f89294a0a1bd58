package com.banking.nydig.flow.buy.controller

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import app.dispatch.DispatchObserver
import com.banking.bankinglibrary.model.datacontainer.AccountDetailsDataContainer
import com.banking.bankinglibrary.model.datacontainer.common.Account
import com.banking.nydig.flow.base.controller.BaseController
import com.banking.nydig.flow.buy.view.AmountTextWatcher
import com.banking.nydig.flow.buy.view.CryptoBuyView
import com.banking.nydig.flow.tradeconfirm.controller.CryptoTradeConfirmController
import com.banking.nydig.network.models.response.CheckingAccountsModel
import com.banking.nydig.network.models.response.CryptoTransactionSide
import session.AppSession

/** Buying bitcoin: the amount, funded from the user's first deposit account, goes to the trade confirmation. */
class CryptoBuyController : BaseController(), CryptoBuyView.Listener {
    lateinit var view: CryptoBuyView
    lateinit var amountTextWatcher: AmountTextWatcher
    private val fundingAccount = MutableLiveData<CheckingAccountsModel?>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        view = CryptoBuyView(this)
        view.listener = this
        setContentView(view)
        amountTextWatcher = AmountTextWatcher(view.binding.amountField)
        fundingAccount.observe(this, DispatchObserver(this, 4))
        val container = AppSession.getInstance().getDataContainer(AccountDetailsDataContainer::class.java.name) as AccountDetailsDataContainer?
        fundingAccount.value = container?.list?.firstOrNull { it.accountCategoryEnum == Account.AccountCategoryEnum.DEPOSIT }?.let {
            CheckingAccountsModel(it.acctIdentifier, it.name, "..." + it.acctIdentifier.takeLast(4), it.availableBalance.toDouble())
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
