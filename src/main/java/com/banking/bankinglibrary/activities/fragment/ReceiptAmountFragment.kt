/*
 * Takes a receipt amount in an AmountEditText built in code and returns it to the hosting
 * activity. handleNext checks the cleaned input, stores it and opens a confirming dialog. OK sets
 * the activity result and closes the screen; Cancel only dismisses the dialog.
 */
package com.banking.bankinglibrary.activities.fragment

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.components.AmountEditText
import com.banking.bankinglibrary.controller.BankingBaseFragment
import com.banking.bankinglibrary.utils.Utils

/** A receipt's amount: Next asks to confirm it, and the amount confirmed is the screen's result. */
class ReceiptAmountFragment : BankingBaseFragment() {
    lateinit var amountField: AmountEditText
    var amount: String? = null
    var dialog: Dialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        amountField = AmountEditText(requireContext(), null)
        return amountField
    }

    /**
     * Strips the currency symbol and commas; with the symbol "$", "$1,234.50" becomes "1234.50".
     */
    fun currentInput(): String = amountField.text.toString().replace(Utils.getCurrencySymbol(), "").replace(",", "").trim()

    /** A positive amount is shown to confirm; any other input is refused. */
    fun handleNext(input: String) {
        // Input that does not parse counts as zero, so "0", "-5" and "abc" are all refused.
        if ((input.toBigDecimalOrNull()?.signum() ?: 0) <= 0) {
            showAlert(R.string.transfer_amount_invalid, R.string.Dialog_Information_Title)
            return
        }
        // Stored before the dialog so the confirm handler can return it.
        amount = input
        dialog = AlertDialog.Builder(requireContext())
            .setMessage(Utils.formatAmount(input))
            .setPositiveButton(android.R.string.ok) { _, _ -> dismissDialog(); handleReceiptDialogConfirm() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> dismissDialog() }
            .show()
    }

    fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }

    fun handleReceiptDialogConfirm() {
        // The "amount" extra carries the cleaned input, not the formatted text shown in the
        // dialog.
        requireActivity().setResult(Activity.RESULT_OK, Intent().putExtra("amount", amount))
        finishScreen()
    }
}
