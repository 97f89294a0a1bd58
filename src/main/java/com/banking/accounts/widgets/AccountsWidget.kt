package com.banking.accounts.widgets

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.banking.accounts.models.AccountsMessageModel
import com.banking.bankinglibrary.model.datacontainer.common.Account

/**
 * The home page's accounts, one line each (name and available balance, or the current balance of one without), with a
 * message above them when there is one.
 */
class AccountsWidget(context: Context) : LinearLayout(context) {
    private val messageText = TextView(context)

    init {
        orientation = VERTICAL
        messageText.visibility = GONE
        addView(messageText)
    }

    fun showAccounts(accounts: List<Account>) {
        accounts.forEach { addView(TextView(context).apply { text = "${it.name} ${if (it.hasAvailableBalance()) it.availableBalance else it.currentBalance.orEmpty()}" }) }
    }

    fun showMessage(message: AccountsMessageModel) {
        messageText.text = message.message
        messageText.visibility = VISIBLE
    }
}
