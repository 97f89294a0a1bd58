package com.banking.bankinglibrary.activities.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import com.banking.bankinglibrary.components.AmountEditText
import com.banking.bankinglibrary.controller.BankingBaseFragment
import com.banking.bankinglibrary.model.datacontainer.common.Account

/** Picks the account a payment is made from and its amount. */
class AccountSelectFragment : BankingBaseFragment() {
    lateinit var amountView: AmountEditText
    var selectedAccount: Account? = null
    /** The account's row in the accounts list. */
    var accountRow = -1
    var amount: String = defaultAmount

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        amountView = AmountEditText(requireContext(), null)
        return amountView
    }

    fun hideKeyboard() {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(amountView.windowToken, 0)
    }

    /** Drops the account picked. */
    fun resetInputs() {
        selectedAccount = null
    }

    fun setSelectedPosition(position: Int) {
        accountRow = position
    }

    /** The account picked in the list (id: its row's id). */
    fun onAccountSelected(account: Account, id: Int) {
        selectedAccount = account
        selectedAccountId = account.acctIdentifier
    }

    fun updateAmount(amount: String) {
        this.amount = amount
    }

    companion object {
        const val defaultAmount = "0.00"
        /** The id of the account last picked, which is kept for the user's next visit. */
        var selectedAccountId: String? = null
    }
}
