/*
 * Handles a click by casting the stored target to the type that actionId calls for and running one
 * action, such as logging out, hiding an overlay, confirming an account choice, submitting a
 * security code, focusing an input, or switching the QR scanner torch. A target of the wrong type
 * throws ClassCastException when clicked. Ids 0 to 10 pick fixed branches, and any other id goes
 * to the receipt capture back handler.
 */
package com.banking.bankinglibrary.activities.fragment

import android.view.View
import com.banking.bankinglibrary.analytics.IfsAppEvent
import com.banking.bankinglibrary.controller.BankingBaseFragment
import com.banking.bankinglibrary.utils.Utils
import com.banking.nydig.flow.tradedashboard.view.CryptoTradeDashboardView
import com.pridalia.dps.mobile.sdk.R
import com.pridalia.dps.mobile.sdk.activity.ScanQRActivity
import com.priverio.capturestandalone.flows.receiptcapture.ReceiptCaptureFragment
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import form.InputFieldHolder
import analytics.AnalyticsTracker2
import transaction.TransactionDetailView

/**
 * Click listener that runs one of several actions on [target], chosen by [actionId].
 */
class DispatchingClickListener(
    val target: Any,
    val actionId: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                val fragment = target as AccountFragment
                AnalyticsTracker2.trackEvent(IfsAppEvent.LOGOUT_FROM_ACTIONBAR)
                fragment.logout()
            }
            1 -> {
                val fragment = target as OverlayFragment
                // A non-dismissible overlay ignores the click, and otherwise GONE removes both
                // views from layout.
                if (fragment.isOverlayDismissible) {
                    fragment.overlayView.visibility = View.GONE
                    fragment.overlayBackground.visibility = View.GONE
                }
            }
            2 -> {
                val fragment = target as AccountSelectFragment
                // For example, with requiresConfirmation true and isConfirmed false the dialog is
                // shown, while any other pair calls proceed directly; both paths use request code
                // 1002.
                if (fragment.requiresConfirmation && !fragment.isConfirmed) fragment.showConfirmationDialog(
                    1002,
                    fragment.isConfirmed,
                    AccountSelectFragment.confirmationKey
                ) else fragment.proceed(1002)
            }
            3 -> {
                val activity = (target as LogoutFragment).activity
                activity?.onBackPressed()
            }
            4 -> {
                val fragment = target as ChromeRequiredFragment
                val activity2 = fragment.activity
                activity2?.onBackPressed()
            }
            5 -> {
                val fragment = target as SecurityCodeFragment
                // The code must be stored on verifyOtpInfo before verifyOtp receives it, so these
                // calls keep this order.
                val s = fragment.securityCodeInput?.text.toString()
                fragment.verifyOtpInfo?.setOneTimePasscode(s)
                fragment.verifyOtp(fragment.verifyOtpInfo)
            }
            6 -> {
                ReceiptFragment.onReceiptActionClicked(target as ReceiptFragment)
            }
            7 -> {
                val holder = target as InputFieldHolder
                val inputView = holder.inputView
                // Focus comes first so the keyboard attaches to this input.
                inputView.requestFocus()
                Utils.showSoftKeyboard(inputView)
            }
            8 -> {
                (target as CryptoTradeDashboardView).controllerListener.onPrimaryActionClicked()
            }
            9 -> {
                (target as TransactionDetailView).actionListener.buyAgain()
            }
            10 -> {
                // Toggles the barcode scanner's torch.
                val activity = target as ScanQRActivity
                var viewId = 1
                if (activity.a) {
                    val step: Int
                    // parseInt of "0" gives 0, so a is cleared, the id becomes barcode_scanner and
                    // step becomes 9, which is nonzero, so the scanner is looked up.
                    if (Integer.parseInt("0") != 0) {
                        step = 6
                    } else {
                        activity.a = false
                        viewId = R.id.barcode_scanner
                        step = 9
                    }
                    var scanner: DecoratedBarcodeView? = null
                    if (step != 0) {
                        scanner = activity.findViewById(viewId)
                    }
                    scanner!!.setTorchOff()
                } else {
                    if (Integer.parseInt("0") == 0) {
                        activity.a = true
                        viewId = R.id.barcode_scanner
                    }
                    val scanner = activity.findViewById<DecoratedBarcodeView>(viewId)
                    scanner!!.setTorchOn()
                }
            }
            else -> {
                ReceiptCaptureFragment.onBackFromLongReceiptPart2Clicked(target as ReceiptCaptureFragment, view)
            }
        }
    }
}
