/*
 * A third dispatcher of the same shape: the actionId fixed at construction picks one of ten
 * branches, and target is cast to the type that branch needs. The branches go back, log out
 * through the hosting activity, focus the transfer amount field and raise the keyboard, or replay
 * a click on another button. Others open a TIN picker for push notifications, report the chosen
 * user to a callback, or pass the click to a static handler on the target's class.
 */
package com.banking.bankinglibrary.activities

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.banking.bankinglibrary.activities.fragment.ActionBarFragment
import com.banking.bankinglibrary.activities.fragment.MobileCashAccountFragment
import com.banking.bankinglibrary.activities.fragment.PushNotificationSettingsFragment
import com.banking.bankinglibrary.activities.fragment.RdcAmountFragment
import com.banking.bankinglibrary.activities.fragment.TransferFragment
import com.banking.bankinglibrary.activities.fragment.dialogFragments.ChooseUserDialogFragment
import com.banking.bankinglibrary.activities.fragment.dialogFragments.TinChoiceDialogFragment
import com.banking.bankinglibrary.analytics.IfsAppEvent
import com.banking.bankinglibrary.controller.IFSActivityController
import com.priverio.capturestandalone.flows.permissions.CapturePermissionsFragment
import com.priverio.capturestandalone.flows.receiptcapture.ReceiptCaptureFragment
import com.priverio.capturestandalone.views.MultiStateImageButton
import app.dispatch.FileResultHandler
import session.AppSession
import analytics.AnalyticsTracker2 as AnalyticsTracker

class FragmentClickDispatcher(
    val target: Any,
    val actionId: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                val activity = target as StepUpAuthenticationActivity
                activity.onBackPressed()
            }
            1 -> {
                val fragment = target as ActionBarFragment
                AnalyticsTracker.trackEvent(IfsAppEvent.LOGOUT_FROM_ACTIONBAR)
                val fragmentActivity = fragment.activity
                // Logout happens only when the fragment's activity is an IFSActivityController; if
                // the activity is null or another type, only the analytics event is recorded.
                if (fragmentActivity is IFSActivityController) {
                    fragmentActivity.logout()
                }
            }
            2 -> {
                val fragment = target as TransferFragment
                // Focus is requested first so that showSoftInput has a focused field to attach the
                // keyboard to.
                fragment.amountField.requestFocus()
                (fragment.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(fragment.amountField, 0)
            }
            3 -> {
                (target as RdcAmountFragment).continueButton.performClick()
            }
            4 -> {
                val fragment = target as MobileCashAccountFragment
                fragment.viewModel.onSecondaryButtonClicked()
            }
            5 -> {
                val fragment = target as PushNotificationSettingsFragment
                val container = AppSession.getInstance().tinAccountsDataContainer
                val activeAccounts = container.activeTINAccountsForPushNotification
                val selectedAccount = container.selectedTINAccountForPushNotification
                
                // Unlike ClickActionDispatcher's id 0, this opens the picker even when
                // activeAccounts is empty; the result returns through a FileResultHandler built
                // with the fragment and id 3.
                TinChoiceDialogFragment.newInstance(
                    activeAccounts,
                    selectedAccount,
                    FileResultHandler(fragment, 3)
                ).show(fragment.requireActivity().supportFragmentManager, "TIN_CHOICE_DIALOG")
            }
            6 -> {
                val fragment = target as ChooseUserDialogFragment
                // A null retailUser is reported as an empty string, and the callback runs before
                // the dialog is dismissed.
                val user = fragment.retailUser ?: ""
                fragment.onUserSelected.invoke(user)
                fragment.dismiss()
            }
            7 -> {
                val fragment = target as CapturePermissionsFragment
                CapturePermissionsFragment.onCloseClicked(fragment, view)
            }
            8 -> {
                val fragment = target as ReceiptCaptureFragment
                ReceiptCaptureFragment.onCloseClicked(fragment, view)
            }
            else -> {
                // Any actionId outside 0 to 8 lands here and needs target to be a
                // MultiStateImageButton.
                val button = target as MultiStateImageButton
                MultiStateImageButton.a(button, view)
            }
        }
    }
}
