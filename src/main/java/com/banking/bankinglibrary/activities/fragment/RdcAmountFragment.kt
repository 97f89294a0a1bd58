package com.banking.bankinglibrary.activities.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.controller.BankingBaseFragment
import com.banking.bankinglibrary.model.request.beans.RDCDepositInfoObj
import com.banking.bankinglibrary.utils.Utils
import com.banking.bankinglibrary.utils.VertifyHardErrors

/** The check deposit's amount; its Continue goes on once the amount is confirmed where the institution asks. */
class RdcAmountFragment : BankingBaseFragment() {
    lateinit var continueButton: Button
    var isConfirmed = false
    /** Whether the institution asks for the amount to be confirmed before the deposit goes. */
    var isConfirmationRequired = false
    var dialog: Dialog? = null
    /** The place of the account chosen among the deposit accounts; -1 while none is chosen. */
    var selectedAccountIndex = -1
    var isFrontImageCaptured = false
    var isBackImageCaptured = false
    var frontImageFailed = false
    var backImageFailed = false
    lateinit var amountField: EditText
    lateinit var accountInfoView: View
    lateinit var depositFormView: View
    lateinit var depositActionsView: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        continueButton = Button(requireContext())
        continueButton.setText(R.string.transfer_continue)
        amountField = EditText(requireContext())
        val root = LinearLayout(requireContext())
        root.orientation = LinearLayout.VERTICAL
        accountInfoView = View(requireContext())
        depositFormView = amountField
        depositActionsView = continueButton
        root.addView(accountInfoView)
        root.addView(amountField)
        root.addView(continueButton)
        return root
    }

    fun getEnteredAmount(): String = amountField.text.toString()

    /** Sends the deposit of [amount] into the account chosen. */
    fun submitDeposit(amount: String) {
        sendRequest(RDCDepositInfoObj(amount, selectedAccountIndex))
    }

    /** Shows progress for [requestCode] and sends the deposit of the amount entered. */
    fun submitDeposit(requestCode: Int) {
        showProgress(requestCode)
        submitDeposit(getEnteredAmount())
    }

    /** Asks to confirm the amount with [options] (confirm, cancel) unless [confirmed]; confirming goes on with Continue. */
    fun showConfirmation(requestCode: Int, confirmed: Boolean, options: IntArray) {
        if (confirmed) return submitDeposit(requestCode)
        dialog = AlertDialog.Builder(requireContext())
            .setMessage(Utils.getFormattedString(R.string.rdc_review_message, Utils.formatAmount(getEnteredAmount())))
            .setPositiveButton(options[0]) { _, _ -> handleAmountDialogConfirm() }
            .setNegativeButton(options[1], null)
            .show()
    }

    /** Shows the amount for review; confirming it submits the deposit. */
    fun showDepositReview() {
        AlertDialog.Builder(requireContext())
            .setMessage(Utils.getFormattedString(R.string.rdc_review_message, Utils.formatAmount(getEnteredAmount())))
            .setPositiveButton(R.string.transfer_continue) { _, _ ->
                showProgress(102)
                submitDeposit(getEnteredAmount())
            }
            .setNegativeButton(R.string.ActionSheetButton_Cancel, null)
            .show()
    }

    fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }

    /** The amount confirmed in the dialog: Continue goes on. */
    fun handleAmountDialogConfirm() {
        isConfirmed = true
        continueButton.performClick()
    }

    companion object {
        /** The amount confirmation's options: confirm, cancel. */
        @JvmField val CONFIRMATION_OPTIONS = intArrayOf(R.string.transfer_continue, R.string.ActionSheetButton_Cancel)
        /** The most one deposit can be, as the institution sets it. */
        @JvmField var maxDepositAmount = ""
        /** The request under way (its request type). */
        @JvmField var currentRequestType = 0
        /** The image processor's state for the front (1016 while it is processing). */
        @JvmField var imageProcessingStatus = 0
        @JvmField var frontImageErrors: VertifyHardErrors? = null
        @JvmField var backImageErrors: VertifyHardErrors? = null
        @JvmField var frontImageErrorMessage: String? = null
        @JvmField var backImageErrorMessage: String? = null
    }
}
