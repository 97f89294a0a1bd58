/*
 * Routes clicks from several unrelated screens through one listener: the kind number picks a
 * branch, and that branch casts target to the one type it expects and calls into it. Kinds 0 to 7
 * have their own branches, and every other kind goes to the capture tips close handler. If the
 * target does not match its kind's type, the cast throws ClassCastException at click time, so each
 * kind must be paired with the right target when the listener is built.
 */
package com.banking.bankinglibrary.activities

import android.view.View
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.LoginFragment
import com.banking.bankinglibrary.activities.fragment.ReceiptAmountFragment
import com.banking.bankinglibrary.activities.fragment.dialogFragments.ChooseUserDialogFragment
import com.banking.bankinglibrary.analytics.IfsAppEvent
import com.banking.bankinglibrary.billpay.BillPayCompletionCallback
import com.banking.bankinglibrary.billpay.BillPayWebHolder
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.nydig.flow.buy.view.CryptoBuyView
import com.banking.nydig.flow.tradeconfirm.view.CryptoTradeConfirmView
import com.priverio.capturestandalone.flows.preview.ReceiptPreviewFragment
import com.priverio.capturestandalone.flows.tooltips.CaptureTipsActivity
import analytics.AnalyticsTracker2

class ActivityClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // The activity is used through its IFSActivityController type. User activity is
                // reported first, then the analytics event is recorded, and only then does logout
                // run.
                val controller: IFSActivityController = target as SSOBrowserActivity
                controller.onUserAction()
                AnalyticsTracker2.trackEvent(IfsAppEvent.LOGOUT_FROM_ACTIONBAR)
                controller.logout()
            }
            // Toggles the password field between hidden and visible
            1 -> {
                val f = target as LoginFragment
                // The flag is true while the password is masked. When it is true, the click
                // switches to visible text with the hide icon; when it is false, it switches back.
                // Each branch flips the flag.
                if (f.rememberUserIdDefault) {
                    f.passwordLayout.setEndIconDrawable(R.drawable.login_page_hide_password_toggle)
                    f.passwordField.inputType = 145 // EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    f.rememberUserIdDefault = false
                } else {
                    f.passwordLayout.setEndIconDrawable(R.drawable.login_page_show_password_toggle)
                    f.passwordField.inputType = 129 // EditorInfo.TYPE_TEXT_VARIATION_PASSWORD | EditorInfo.TYPE_CLASS_TEXT
                    f.rememberUserIdDefault = true
                }
                f.passwordField.setSelection(f.passwordField.text.length)
            }
            2 -> {
                val f = target as ReceiptAmountFragment
                // Focus moves to the clicked view before the fragment reads its current input and
                // handles the next step.
                v.requestFocus()
                f.handleNext(f.currentInput())
            }
            3 -> {
                val f = target as ChooseUserDialogFragment
                // The result callback runs before dismiss(), while the dialog is still shown.
                f.onResult.invoke("")
                f.dismiss()
            }
            4 -> {
                val w: BillPayCompletionCallback? = (target as BillPayWebHolder).completionCallbackRef.get()
                // When the reference yields null, the click does nothing.
                w?.onComplete()
            }
            5 -> (target as CryptoBuyView).listener.onPrimaryAction()
            6 -> (target as CryptoTradeConfirmView).listener.onConfirmAction()
            7 -> ReceiptPreviewFragment.onNextTabClicked(target as ReceiptPreviewFragment, v)
            else -> CaptureTipsActivity.onCloseClicked(target as CaptureTipsActivity, v)
        }
    }
}
