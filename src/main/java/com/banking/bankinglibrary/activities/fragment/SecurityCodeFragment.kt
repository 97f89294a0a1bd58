/*
 * Builds a vertical layout in code holding a code field and an OK button. Pressing the button goes
 * to a DispatchingClickListener of kind 5 with this fragment, and verifyOtp sends the request it
 * is given.
 */
package com.banking.bankinglibrary.activities.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.banking.bankinglibrary.controller.BankingBaseFragment
import com.banking.bankinglibrary.model.request.beans.MFAVerifyCodeInfoObj

/** The one-time security code sent to the user: the code typed is verified with the server (1034). */
class SecurityCodeFragment : BankingBaseFragment() {
    var securityCodeInput: EditText? = null
    /**
     * Starts as a request with an empty code.
     */
    var verifyOtpInfo: MFAVerifyCodeInfoObj? = MFAVerifyCodeInfoObj("")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        securityCodeInput = EditText(context)
        val verifyButton = Button(context)
        verifyButton.setText(android.R.string.ok)
        verifyButton.setOnClickListener(DispatchingClickListener(this, 5))
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(securityCodeInput)
            addView(verifyButton)
        }
    }

    fun verifyOtp(request: MFAVerifyCodeInfoObj?) {
        // A null request sends nothing.
        request?.let { sendRequest(it) }
    }
}
