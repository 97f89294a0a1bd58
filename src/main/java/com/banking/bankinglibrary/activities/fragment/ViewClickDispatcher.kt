/*
 * Routes a button click by kind to one screen's action, casting target to the type each branch
 * expects. Some branches record analytics, login tracking or a stored login method before calling
 * the fragment. The others forward directly to the target's request, dismiss or controller
 * methods.
 */
package com.banking.bankinglibrary.activities.fragment

import analytics.AnalyticsTracker2
import android.view.View
import com.banking.bankinglibrary.analytics.IfsAppEvent
import com.banking.bankinglibrary.utils.Utils
import com.banking.nydig.flow.balance.view.CryptoBalanceView
import com.banking.nydig.flow.sell.view.CryptoSellView
import com.banking.nydig.flow.tradedashboard.view.CryptoTradeDashboardView
import com.priverio.capturestandalone.flows.crop.ReceiptCroppingFragment
import com.priverio.capturestandalone.flows.preview.ReceiptPreviewFragment
import com.priverio.web.ui.WebUiNetworkErrorFragment
import app.launch.AppPreferences
import dialog.DialogFragmentBase
import tracking.LoginTracker

/**
 * Click listener shared by several screens; [kind] selects which handler runs
 * in [onClick].
 */
class ViewClickDispatcher(
    val target: Any,
    val kind: Int)
:
    View.OnClickListener
{
    @Suppress("UNCHECKED_CAST", "UseKtx", "RemoveRedundantQualifierName", "SENSELESS_COMPARISON", "ReplaceCallWithBinaryOperator", "PrivatePropertyName", "KotlinConstantConditions", "CascadeIf")
    override fun onClick(view: View?)
    {
        when (kind)
        {
            0 ->
            {
                val fragment = target as ApprovalDetailFragment
                // The flags are set as approved and not rejected before submitting; a null
                // approvalItem is passed through to submitApproval as null.
                fragment.approvalItem?.setApproved(true)
                fragment.approvalItem?.setRejected(false)
                fragment.submitApproval(fragment.approvalItem)
            }
            1 ->
            {
                val fragment = target as AccountSelectFragment
                fragment.hideKeyboard()

                // No request is sent until an account id has been selected.
                if (AccountSelectFragment.selectedAccountId != null)
                {
                    fragment.performRequest(1000)
                }
            }
            2 ->
            {
                val fragment = target as FingerprintLoginFragment
                LoginTracker.onLoginStarted()
                // The login method is tracked and stored under the key from loginMethodKey()
                // before fingerprint login starts.
                AppPreferences.putString(androidx.activity.n_2.loginMethodKey(), "fingerprint_login")
                fragment.startFingerprintLogin()
            }
            3 ->
            {
                val fragment = target as LogoutFragment
                // The logout event is tracked before logout runs.
                AnalyticsTracker2.trackEvent(IfsAppEvent.LOGOUT_FROM_ACTIONBAR)
                fragment.logout()
            }
            4 ->
            {
                val fragment = target as RDCGetStartedFragment
                fragment.performRequest(104)
            }
            5 ->
            {
                val fragment = target as DialogFragmentBase
                fragment.dismiss()
                // The dialog is dismissed before its callback runs, and it gets the fragment's
                // payload; no callback means dismissal only.
                if (fragment.callback != null) fragment.callback!!.onDialogDismissed(fragment.payload)
            }
            6 ->
            {
                val view = target as CryptoBalanceView
                // Passes the trading widget's heading, tooltip and restricted-action button texts,
                // in that order.
                view.controllerListener.showInfo(androidx.appcompat.widget.k_2.tradingWidget.balanceHeadingText.toString(),
                                               androidx.appcompat.widget.k_2.tradingWidget.balanceTooltip.toString(),
                                               androidx.appcompat.widget.k_2.tradingWidget.actionRestrictedButtonText.toString())
            }
            7 ->
            {
                val view = target as CryptoSellView
                view.sellController.onReviewClick()
            }
            8 ->
            {
                val view = target as CryptoTradeDashboardView
                view.controllerListener.onBuyClick()
            }
            9 ->
            {
                ReceiptCroppingFragment.onDoneClicked(target as ReceiptCroppingFragment, view)
            }
            10 ->
            {
                ReceiptPreviewFragment.onRetakeClicked(target as ReceiptPreviewFragment, view)
            }
            else ->
            {
                // The click view must be non-null here, or view!! throws.
                WebUiNetworkErrorFragment.onOkClicked(target as WebUiNetworkErrorFragment, view!!)
            }
        }
    }

}
