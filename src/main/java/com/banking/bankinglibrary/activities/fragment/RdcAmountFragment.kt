package com.banking.bankinglibrary.activities.fragment

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.ClickActionDispatcher
import com.banking.bankinglibrary.activities.DepositCheckActivity
import com.banking.bankinglibrary.activities.NavigationClickListener
import com.banking.bankinglibrary.adapters.RDCAccountPickerAdapter
import com.banking.bankinglibrary.controller.BankingBaseFragment
import com.banking.bankinglibrary.model.datacontainer.common.Account
import com.banking.bankinglibrary.model.request.beans.RDCDepositInfoObj
import com.banking.bankinglibrary.model.request.beans.RDCRegistrationInfoObj
import com.banking.bankinglibrary.services.NetworkService
import com.banking.bankinglibrary.utils.Utils
import com.banking.bankinglibrary.utils.VertifyHardErrors
import formats.DisplayFormats
import session.AppSession

/**
 * The check deposit's form: the account (from the user's deposit registration, 1069), the amount, and the pictures of
 * the check's front and back, each taken in the camera screen that its button opens. Continue checks the amount
 * (NavigationClickListener kind 2), then the form (ClickActionDispatcher kind 3); the deposit reviewed is sent (1071)
 * and its answer shown.
 */
class RdcAmountFragment : BankingBaseFragment() {
    lateinit var continueButton: Button
    var isConfirmed = false
    /** Whether the institution asks for the amount to be confirmed before the deposit goes. */
    var isConfirmationRequired = false
    var dialog: Dialog? = null
    /** The place of the account chosen among the deposit accounts; -1 while none is chosen. */
    val selectedAccountIndex: Int
        get() = (accountInfoView as Spinner).selectedItemPosition
    var isFrontImageCaptured = false
    var isBackImageCaptured = false
    var frontImageFailed = false
    var backImageFailed = false
    lateinit var amountField: EditText
    lateinit var accountInfoView: View
    lateinit var depositFormView: View
    lateinit var depositActionsView: View

    /** The pictures of the check's front and back that the deposit sends. */
    var frontImage: ByteArray? = null
    var backImage: ByteArray? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = getThemedInflater(inflater).inflate(R.layout.rdc_amount_fragment, container, false)
        continueButton = findView(R.id.rdc_continue) as Button
        amountField = findView(R.id.rdc_amount) as EditText
        accountInfoView = findView(R.id.rdc_account)
        depositFormView = findView(R.id.rdc_deposit_form)
        depositActionsView = continueButton
        continueButton.setOnClickListener(NavigationClickListener(this, 2))
        findView(R.id.rdc_front).setOnClickListener { takePicture(1001) }
        findView(R.id.rdc_back).setOnClickListener { takePicture(1002) }
        return rootView
    }

    /** The form shows once the user's deposit registration (its accounts and maximum amount) is in. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        accountInfoView.visibility = View.GONE
        depositFormView.visibility = View.GONE
        depositActionsView.visibility = View.GONE
        val request = RDCRegistrationInfoObj()
        currentRequestType = request.requestType
        sendRequest(request)
    }

    /** Opens the camera screen for the check's side (1001 front, 1002 back); its reviewed picture comes back. */
    fun takePicture(side: Int) {
        @Suppress("DEPRECATION")
        startActivityForResult(Intent(requireContext(), DepositCheckActivity::class.java).putExtra("KEY_CHECK_SIDE", side), side)
    }

    /** The picture used in the review, with the processor's first error when it found any. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        VertifyHardErrors.loadUserMessages(requireContext())
        val error = data?.getStringArrayExtra("KEY_PROCESS_VERTIFY_ERROR")?.let { VertifyHardErrors.valueOf(it[0]) }
        if (requestCode == 1001) {
            isFrontImageCaptured = true
            frontImage = CameraFragment.capturedImageData
            frontImageFailed = error != null
            frontImageErrors = error
        } else {
            isBackImageCaptured = true
            backImage = CameraFragment.capturedImageData
            backImageFailed = error != null
            backImageErrors = error
        }
    }

    /** The amount typed; an empty field is no amount (0.00). */
    fun getEnteredAmount(): String = amountField.text.toString().ifBlank { "0.00" }

    /** Sends the deposit of [amount] into the account chosen, with the check's pictures. */
    fun submitDeposit(amount: String) {
        val account = AppSession.getInstance().rdcAccountData.accounts[selectedAccountIndex]
        sendRequest(RDCDepositInfoObj(amount, account.number, Base64.encodeToString(frontImage, Base64.NO_WRAP),
            Base64.encodeToString(backImage, Base64.NO_WRAP)))
    }

    /** The amount is above zero (and confirmed where asked): the form's checks (ClickActionDispatcher kind 3) go on. */
    fun submitDeposit(requestCode: Int) {
        ClickActionDispatcher(this, 3).onClick(continueButton)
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

    /** The registration: the accounts listed. The deposit made: its confirmation and the account's new balance. */
    override fun onNetworkEvent(msg: Message) {
        super.onNetworkEvent(msg)
        if (msg.arg1 != NetworkService.ANSWERED) return
        val session = AppSession.getInstance()
        if (msg.arg2 == 1069) {
            @Suppress("UNCHECKED_CAST")
            (accountInfoView as Spinner).adapter = RDCAccountPickerAdapter(requireContext(), session.getDataContainer("RDCAccounts") as ArrayList<Account>)
            accountInfoView.visibility = View.VISIBLE
            depositFormView.visibility = View.VISIBLE
            depositActionsView.visibility = View.VISIBLE
        } else if (msg.arg2 == 1071) {
            ((accountInfoView as Spinner).adapter as BaseAdapter).notifyDataSetChanged()
            val account = session.rdcAccountData.accounts[selectedAccountIndex]
            showAlertMessage(R.string.rdc_title, Utils.getFormattedString(R.string.rdc_deposit_done,
                Utils.formatAmount(getEnteredAmount()), account.name, session.getDataContainer("RDCConfirmationNumber"),
                DisplayFormats.Shared.instance.currencyFormat.format(account.balance)))
        }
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
