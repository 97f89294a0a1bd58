package com.banking.bankinglibrary.activities.fragment

import android.app.Dialog
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.DialogClickListener
import com.banking.bankinglibrary.controller.BankingBaseFragment
import com.banking.bankinglibrary.model.request.beans.RDCAcceptRegistrationInfoObj
import com.banking.bankinglibrary.model.request.beans.RDCRegistrationInfoObj
import com.banking.bankinglibrary.services.NetworkService
import session.AppSession

/**
 * Check deposit's start: the user's registration (1069) asked for; once its terms are accepted, Get started, else
 * the terms with Accept (ActionClickDispatcher kind 5: 1070 with the registration's RDC session id). A refused
 * registration or acceptance shows the server's message in [dialog], with the institution to call.
 */
class RDCGetStartedFragment : BankingBaseFragment() {
    /** What the request under way is for (1002: the terms accepted). */
    var requestCode = 0
    var dialog: Dialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = getThemedInflater(inflater).inflate(R.layout.rdc_get_started_fragment, container, false)
        findView(R.id.rdc_get_started).setOnClickListener(ViewClickDispatcher(this, 4))
        findView(R.id.rdc_accept).setOnClickListener(ActionClickDispatcher(this, 5))
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sendRequest(RDCRegistrationInfoObj())
    }

    /** The registration: Get started, or the terms to accept. The terms accepted: on to the deposit form. */
    override fun onNetworkEvent(msg: Message) {
        super.onNetworkEvent(msg)
        if (msg.arg1 != NetworkService.ANSWERED) return
        if (msg.arg2 == 1069) {
            val accepted = AppSession.getInstance().getDataContainer("RDCTermsAccepted") == true
            findView(R.id.rdc_get_started).visibility = if (accepted) View.VISIBLE else View.GONE
            findView(R.id.rdc_terms).visibility = if (accepted) View.GONE else View.VISIBLE
        } else if (msg.arg2 == 1070) {
            performRequest(requestCode)
        }
    }

    /** A refused registration or acceptance: the server's message, with Call, Help (the screen's dialog 115) and Close. */
    override fun handleError(msg: Message) {
        if (msg.arg1 != NetworkService.SERVER_ERROR) return super.handleError(msg)
        dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.AlertTitle_Sorry)
            .setMessage(AppSession.getInstance().getErrorData(msg.arg2)?.errorMessage)
            .setPositiveButton(R.string.rdc_call, DialogClickListener(this, 2))
            .setNeutralButton(R.string.rdc_help, MultiDialogClickListener(this, 1))
            .setNegativeButton(R.string.rdc_close, FragmentDialogClickListener(this, 2))
            .show()
    }

    fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }

    /** Goes on with the step asked for (requestCode): it is the screen's result for its host. */
    fun performRequest(requestCode: Int) {
        this.requestCode = requestCode
        setFragmentResult(RESULT_KEY, bundleOf("requestCode" to requestCode))
    }

    /** Shows the host screen's dialog of that id (the host makes it in onCreateDialog). */
    @Suppress("DEPRECATION")
    fun showDialog(id: Int) {
        requireActivity().showDialog(id)
    }

    fun acceptRegistration(request: RDCAcceptRegistrationInfoObj) {
        sendRequest(request)
    }

    companion object {
        const val RESULT_KEY = "RDCGetStartedFragment"
    }
}
