package com.banking.bankinglibrary.activities.fragment

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.components.AmountEditText
import com.banking.bankinglibrary.controller.BankingBaseFragment
import com.banking.bankinglibrary.model.datacontainer.common.Account
import com.banking.bankinglibrary.utils.Utils

/** Picks the account a payment is made from and its amount. */
class AccountSelectFragment : BankingBaseFragment() {
    lateinit var amountView: AmountEditText
    var selectedAccount: Account? = null
    /** The account's row in the accounts list. */
    var accountRow = -1
    var amount: String = defaultAmount
    /** Whether the user must confirm the account and amount before going on. */
    var requiresConfirmation = false
    /** Whether the user has confirmed them (kept in the user's preferences under [confirmationKey]). */
    var isConfirmed = false
        get() = field || preferences().getBoolean(confirmationKey, false)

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

    /** Asks the user to confirm; OK keeps the answer under the key and goes on with the request. */
    fun showConfirmationDialog(requestCode: Int, confirmed: Boolean, key: String) {
        if (confirmed) {
            proceed(requestCode)
            return
        }
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.account_select_confirm)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                isConfirmed = true
                preferences().edit().putBoolean(key, true).apply()
                proceed(requestCode)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /** Goes on with the account and amount picked: they are the screen's result for the request. */
    fun proceed(requestCode: Int) {
        setFragmentResult(RESULT_KEY, bundleOf("requestCode" to requestCode,
            "accountId" to selectedAccount?.acctIdentifier, "amount" to amount))
    }

    /** Goes on with the request, once confirmed where the screen asks for it (the answer is kept). */
    fun performRequest(requestCode: Int) {
        showConfirmationDialog(requestCode, !requiresConfirmation || preferences().getBoolean(confirmationKey, false), confirmationKey)
    }

    private fun preferences() =
        Utils.appContext.getSharedPreferences(Utils.getPrefsFileName(androidx.camera.core.e1_2.currentUserKey()), Context.MODE_PRIVATE)

    fun updateAmount(amount: String) {
        this.amount = amount
    }

    companion object {
        const val defaultAmount = "0.00"
        const val confirmationKey = "KEY_ACCOUNT_SELECT_CONFIRMED"
        const val RESULT_KEY = "AccountSelectFragment"
        /** The id of the account last picked, which is kept for the user's next visit. */
        var selectedAccountId: String? = null
    }
}
