package com.banking.bankinglibrary.activities.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.controller.BankingBaseFragment

/** The check deposit's amount; its Continue goes on once the amount is confirmed where the institution asks. */
class RdcAmountFragment : BankingBaseFragment() {
    lateinit var continueButton: Button
    var isConfirmed = false
    var dialog: Dialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        continueButton = Button(requireContext())
        continueButton.setText(R.string.transfer_continue)
        return continueButton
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
}
