package com.banking.bankinglibrary.activities.fragment

import android.app.Dialog
import com.banking.bankinglibrary.controller.BankingBaseFragment
import com.banking.bankinglibrary.model.request.beans.RDCAcceptRegistrationInfoObj

/** Check deposit's start: the registration's terms accepted, or the institution called. */
class RDCGetStartedFragment : BankingBaseFragment() {
    /** What the request under way is for (1002: the terms accepted). */
    var requestCode = 0
    var dialog: Dialog? = null

    fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }

    fun acceptRegistration(request: RDCAcceptRegistrationInfoObj) {
        sendRequest(request)
    }
}
