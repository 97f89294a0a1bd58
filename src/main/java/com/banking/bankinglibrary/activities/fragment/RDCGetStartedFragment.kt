package com.banking.bankinglibrary.activities.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.controller.BankingBaseFragment
import com.banking.bankinglibrary.model.request.beans.RDCAcceptRegistrationInfoObj

/** Check deposit's start: the registration's terms accepted, or the institution called. */
class RDCGetStartedFragment : BankingBaseFragment() {
    /** What the request under way is for (1002: the terms accepted). */
    var requestCode = 0
    var dialog: Dialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = getThemedInflater(inflater).inflate(R.layout.rdc_get_started_fragment, container, false)
        findView(R.id.rdc_get_started).setOnClickListener(ViewClickDispatcher(this, 4))
        return rootView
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
