/*
 * Turns one View click into one of nine actions, chosen by the actionId given at construction.
 * Each branch casts target to the type that actionId expects, so a target of the wrong type throws
 * ClassCastException when the click happens, not when the listener is built. The branches act on
 * the target directly (logout, dialogs, a cash-code request, going back, finishing with a result)
 * or hand the click and the view to a static handler on the target's class. Apart from the two
 * constructor values, the dispatcher keeps no state.
 */
package com.banking.bankinglibrary.activities

import android.view.View
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.BillPayDisclosuresFragment
import com.banking.bankinglibrary.activities.fragment.MobileCashAccountFragment
import com.banking.bankinglibrary.activities.fragment.TransferFragment
import com.banking.bankinglibrary.activities.fragment.dialogFragments.ChooseUserDialogFragment
import com.banking.bankinglibrary.analytics.IfsAppEvent
import com.banking.bankinglibrary.analytics.IfsAppState
import com.banking.bankinglibrary.utils.Utils
import com.banking.cardhub.controllers.CardHubDetailController
import com.pridalia.dps.mobile.sdk.activity.ContactDetailActivity
import com.priverio.capturestandalone.flows.permissions.CapturePermissionsFragment
import com.priverio.capturestandalone.flows.receiptcapture.ReceiptCaptureFragment
import app.launch.DialogFactory
import analytics.AnalyticsTracker2 as AnalyticsTracker

/**
 * Each instance serves one action, so several buttons need one dispatcher each, built with a
 * matching target and actionId.
 */
class ActivityClickDispatcher(
    val target: Any,
    val actionId: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                val activity = target as StepUpAuthenticationActivity
                // prepareLogout runs first, then the analytics event is tracked, then logout runs,
                // in that order.
                activity.prepareLogout()
                AnalyticsTracker.trackEvent(IfsAppEvent.LOGOUT_FROM_ACTIONBAR)
                activity.logout()
            }
            1 -> {
                val fragment = target as TransferFragment
                fragment.showDialogWithId(101)
            }
            2 -> {
                val fragment = target as BillPayDisclosuresFragment
                val title = Utils.getFormattedString(R.string.bill_pay_reject_disclosure_header, fragment.screenTitle)
                val message = Utils.getFormattedString(R.string.bill_pay_reject_disclosure_message, fragment.screenTitle)
                DialogFactory.getInstance().createDialog(103, title, message, -1, -1, false, -1, fragment.activity).show()
            }
            3 -> {
                val fragment = target as MobileCashAccountFragment
                AnalyticsTracker.trackState(IfsAppState.MOBILE_CASH_CODE_REQUESTED)
                // Disabling the button before requestCode means further taps on it are ignored
                // while it stays disabled; binding must be non-null here or the !! throws
                // NullPointerException.
                fragment.binding!!.requestButton.isEnabled = false
                fragment.viewModel.requestCode(fragment.account)
            }
            4 -> {
                val fragment = target as ChooseUserDialogFragment
                // savedUser fills the message placeholder and false is passed, where
                // ClickActionDispatcher's id 4 uses retailUser and true.
                val message = Utils.getFormattedString(R.string.remove_saved_user_popup_message, fragment.savedUser)
                fragment.createRemoveUserDialog(message, false).show()
            }
            5 -> {
                (target as CardHubDetailController).onBackPressed()
            }
            6 -> {
                val activity = target as ContactDetailActivity
                activity.finishWithResult(0, "")
            }
            7 -> {
                val fragment = target as CapturePermissionsFragment
                CapturePermissionsFragment.onAllowClicked(fragment, view)
            }
            else -> {
                // Any actionId other than 0 to 7, including a negative one, lands here and needs
                // target to be a ReceiptCaptureFragment.
                val fragment = target as ReceiptCaptureFragment
                ReceiptCaptureFragment.onThumbnailClicked(fragment, view)
            }
        }
    }
}
