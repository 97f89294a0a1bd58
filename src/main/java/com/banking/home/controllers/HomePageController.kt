package com.banking.home.controllers

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import app.dispatch.DispatchObserver
import com.banking.accounts.models.AccountsMessageModel
import com.banking.accounts.widgets.AccountsWidget
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.datacontainer.AccountDetailsDataContainer
import session.AppSession

/** The home page: the session's accounts, or a message when the session has none. */
class HomePageController : AppCompatActivity() {
    var accountsWidget: AccountsWidget? = null
    private val accountsMessage = MutableLiveData<AccountsMessageModel?>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val widget = AccountsWidget(this)
        accountsWidget = widget
        setContentView(widget)
        accountsMessage.observe(this, DispatchObserver(this, 2))
        val container = AppSession.getInstance().getDataContainer(AccountDetailsDataContainer::class.java.name) as AccountDetailsDataContainer?
        val accounts = container?.list.orEmpty()
        widget.showAccounts(accounts)
        if (accounts.isEmpty()) {
            accountsMessage.value = AccountsMessageModel(getString(R.string.home_no_accounts))
        }
    }
}
