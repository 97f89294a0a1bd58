/*
 * Opens the mobile-cash welcome fragment in its container, and offers fragments a shared way to
 * alert an error message.
 */
package com.banking.bankinglibrary.activities

import android.os.Bundle
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.MobileCashWelcomeFragment
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.utils.Utils

/** Mobile cash (the navigation's "MobileCash"): its welcome first, then the account picker or the account. */
class MobileCashActivity : IFSActivityController() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.mobile_cash_activity, false, null)
        titleBar.setTitle(R.string.mobile_cash_title)
        // On recreation the fragment manager restores the welcome fragment, so it is not added
        // again.
        if (savedInstanceState == null) {
            showFragment(MobileCashWelcomeFragment(), R.id.mobile_cash_container)
        }
    }

    /** Alerts the message, with the error's own when it has one. */
    fun showError(messageRes: Int, error: Throwable) {
        // For example, a message "Failed" and an error "timeout" show "Failed\ntimeout". A null or
        // empty error message shows just "Failed".
        val detail = error.message
        com.banking.bankinglibrary.activities.fragment.dialogFragments.AlertDialogFragment.Builder(
            if (detail.isNullOrEmpty()) Utils.getString(messageRes) else Utils.getString(messageRes) + "\n" + detail
        ).apply {
            title = Utils.getString(R.string.AlertTitle_Sorry)
            positiveButtonText = Utils.getString(R.string.dialog_fragment_positive_button)
        }.build().show(supportFragmentManager, "MobileCashError")
    }
}
