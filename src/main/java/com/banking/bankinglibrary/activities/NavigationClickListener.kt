/*
 * Handles navigation-style clicks for several screens through one listener: the kind number picks
 * the branch, and the target is cast to that branch's type, so a mismatched pair throws
 * ClassCastException on click. Branches open a bottom sheet, start another activity, submit a
 * deposit or a web form, or pass the click to a view's listener. Kinds outside 0 to 7 are all
 * treated as a Material SearchView to open.
 */
package com.banking.bankinglibrary.activities

import android.content.Intent
import android.view.View
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.LoanOptionClickListener
import com.banking.bankinglibrary.activities.fragment.RdcAmountFragment
import com.banking.bankinglibrary.activities.fragment.TransferDetailFragment
import com.banking.bankinglibrary.activities.fragment.TransferFragment
import com.banking.bankinglibrary.activities.fragment.dialogFragments.OverpaymentBottomSheetDialogFragment
import com.banking.bankinglibrary.billpay.BillPaySubmitCallback
import com.banking.bankinglibrary.billpay.BillPayWebHolder
import com.banking.landingpage.views.LandingPageView
import com.banking.nydig.flow.buy.view.CryptoBuyView
import com.priverio.capturestandalone.flows.receiptcapture.ReceiptCaptureFragment
import com.google.android.material.search.SearchView
import app.launch.IntentLauncher

class NavigationClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val activity = target as SSOBrowserActivity
                // User activity is recorded before the back navigation runs.
                activity.onUserAction()
                activity.onBackPressed()
            }
            1 -> {
                val fragment = target as TransferFragment
                val fiAccountType = fragment.transferDetails.accountType
                // The bottom sheet receives the transfer's account type and a loan-option listener
                // built around this fragment, then is shown under a fixed tag on the activity's
                // fragment manager.
                val listener = LoanOptionClickListener(fragment)
                val dialog = OverpaymentBottomSheetDialogFragment()
                dialog.accountType = fiAccountType
                dialog.listener = listener
                dialog.show(fragment.requireActivity().supportFragmentManager,
                        "TransfersOverpaymentBottomSheetDialogFragment")
            }
            2 -> {
                val fragment = target as RdcAmountFragment
                // The entered text is trimmed and parsed as a Float, so text that does not parse,
                // including blank input, throws NumberFormatException. For example, " 12.50 "
                // gives 12.5 and continues, while "0" or "-3" shows the enter-amount alert.
                if (fragment.getEnteredAmount().trim().toFloat() > 0.0f) {
                    if (fragment.isConfirmationRequired) {
                        val confirmed = fragment.isConfirmed
                        if (!confirmed) {
                            fragment.showConfirmation(1001, confirmed, RdcAmountFragment.CONFIRMATION_OPTIONS)
                            // If confirmation is required but not yet given, the confirmation is
                            // shown and nothing is submitted. The deposit is submitted only when
                            // no confirmation is needed or it has already been confirmed.
                            return
                        }
                    }
                    fragment.submitDeposit(1001)
                } else {
                    fragment.showAlert(R.string.RDCAlertMessage_enter_amount, R.string.Dialog_Information_Title)
                }
            }
            3 -> {
                val fragment = target as TransferDetailFragment
                val navigator = fragment.navigator
                val activity = fragment.activity
                // The intent is built from the fragment's app context, carries the
                // ACCOUNTS_CLICKED extra, and is launched through IntentLauncher before the detail
                // is closed.
                val intent = Intent(fragment.appContext, AccountDetailActivity::class.java)
                intent.flags = 537001984 // FLAG_ACTIVITY_SINGLE_TOP | FLAG_ACTIVITY_REORDER_TO_FRONT
                intent.putExtra("ACCOUNTS_CLICKED", true)
                IntentLauncher.launch(navigator, activity, intent)
                fragment.closeDetail()
            }
            4 -> {
                val holder = target as BillPayWebHolder
                // The script runs asynchronously in the bill-pay page, and its result is delivered
                // on the UI thread to BillPaySubmitCallback, which holds this holder.
                holder.page.webView.evaluateJavascript("handleSubmit()", BillPaySubmitCallback(holder))
            }
            5 -> {
                val f = target as LandingPageView
                f.controllerInterface.navigateToTiles()
            }
            6 -> (target as CryptoBuyView).listener.onSecondaryAction()
            7 -> ReceiptCaptureFragment.onTipsClicked(target as ReceiptCaptureFragment, v)
            else -> {
                // Opens the search view unless it is already shown or showing
                val searchView = target as SearchView
                if (searchView.currentTransitionState != SearchView.TransitionState.SHOWN) {
                    val currentState = searchView.currentTransitionState
                    val showing = SearchView.TransitionState.SHOWING
                    // Together the two checks let show() run only from the HIDDEN or HIDING state.
                    if (currentState != showing) {
                        // Material's SearchView shows with the search bar's expand animation when a search bar is set,
                        // else with its translate animation.
                        searchView.show()
                        searchView.setModalForAccessibility(true)
                    }
                }
            }
        }
    }
}
