/*
 * Uses the same dispatch shape as ActivityClickDispatcher: actionId selects one of ten branches,
 * and target is cast to the type that branch needs. Branch 3 is the longest: it checks a remote
 * deposit in a fixed order, covering account choice, minimum and maximum amount, both images
 * captured, back-image failure, processing status and then front-image failure. It stops at the
 * first check that fails and shows that check's alert. Only when every check passes does it track
 * an event and then either submit the deposit or open a review step, depending on a feature flag.
 * The other branches show a TIN picker, send a disclosure acceptance, go back, or clear and
 * refocus a search view.
 */
package com.banking.bankinglibrary.activities

import android.text.TextUtils
import android.view.View
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.BillPayDisclosuresFragment
import com.banking.bankinglibrary.activities.fragment.RdcAmountFragment
import com.banking.bankinglibrary.activities.fragment.dialogFragments.ChooseUserDialogFragment
import com.banking.bankinglibrary.activities.fragment.dialogFragments.TinChoiceDialogFragment
import com.banking.bankinglibrary.analytics.IfsAppEvent
import com.banking.bankinglibrary.controller.FeatureFlags
import com.banking.bankinglibrary.model.datacontainer.billpay.AcceptDisclosureData
import com.banking.bankinglibrary.model.request.beans.BillPayDisclosureAcceptInfoObj
import com.banking.bankinglibrary.utils.Utils
import com.banking.cardhub.controllers.CardHubController
import com.banking.nydig.flow.registration.view.CryptoRegistrationView
import com.priverio.capturestandalone.flows.preview.ReceiptPreviewFragment
import com.priverio.capturestandalone.flows.receiptcapture.ReceiptCaptureFragment
import com.google.android.material.search.SearchView
import app.dispatch.CallbackAdapter
import session.AppSession
import analytics.AnalyticsTracker2 as AnalyticsTracker

class ClickActionDispatcher(
    val target: Any,
    val actionId: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                val activity = target as DepositCheckActivity
                val container = AppSession.getInstance().tinAccountsDataContainer
                val accounts = container.activeTINAccountsForRDC
                // With no active accounts the click does nothing; the picker opens only when at
                // least one exists, and its result comes back through a CallbackAdapter built with
                // id 4.
                if (!accounts.isEmpty()) {
                    TinChoiceDialogFragment.newInstance(
                        accounts,
                        container.selectedTINAccountForRDC,
                        CallbackAdapter(activity, 4)
                    ).show(activity.supportFragmentManager, "TIN_CHOICE_DIALOG")
                }
            }
            1 -> {
                (target as SSOErrorActivity).onBackPressed()
            }
            2 -> {
                val fragment = target as BillPayDisclosuresFragment
                // Progress is shown before the request is built; disclosure.value must be
                // non-null, otherwise the !! throws and sendRequest is never reached.
                fragment.showProgress(102)
                val data = AcceptDisclosureData()
                val disclosure = fragment.viewModel.disclosure.value!!
                // Only the id, type and timestamp of the current disclosure are copied into the
                // acceptance request.
                data.disclosureId = disclosure.disclosureId
                data.disclosureType = disclosure.disclosureType
                data.timestamp = disclosure.timestamp
                val requestObj = BillPayDisclosureAcceptInfoObj(data)
                fragment.sendRequest(requestObj)
            }
            3 -> {
                val fragment = target as RdcAmountFragment
                // proceed starts true and any failed check sets it false, so at most one alert is
                // shown: the first failing condition in the chain below.
                var proceed = true
                
                // An index of -1 stands for no selected account, and the amount is not parsed at
                // all in that case.
                if (fragment.selectedAccountIndex == -1) {
                    fragment.showAlert(R.string.RDCAlertMessage_select_account, R.string.Dialog_Information_Title)
                    proceed = false
                } else {
                    val maxAmount = RdcAmountFragment.maxDepositAmount.trim().toFloat()
                    // All whitespace is removed, inner spaces too, so "1 250.00" is parsed as
                    // 1250.0; text that is not a number makes toFloat throw NumberFormatException.
                    val depositAmountStr = fragment.getEnteredAmount().trim().replace("\\s".toRegex(), "")
                    val depositAmount = depositAmountStr.toFloat()
                    
                    // Falls back to 0.01 when no minimum amount is configured
                    var minAmountStr = Utils.getString(R.string.transfer_min_amount)
                    minAmountStr = if (Utils.isNullOrEmpty(minAmountStr)) "0.01" else minAmountStr
                    val minAmount = minAmountStr.toFloat()

                    // Both bounds are strict comparisons. With a minimum of 0.01 and a maximum of
                    // 500, 0.00 fails here, 600 fails the next check, and 0.01, 250 and 500 all
                    // move on to the image checks.
                    if (depositAmount < minAmount) {
                        fragment.showAlert(R.string.RDCAlertMessage_enter_amount, R.string.Dialog_Information_Title)
                        proceed = false
                    } else if (depositAmount > maxAmount) {
                        val errorMessage = Utils.getFormattedString(R.string.Invalid_max_ammount_filled, Utils.formatAmount(RdcAmountFragment.maxDepositAmount))
                        fragment.showAlertMessage(R.string.Dialog_Information_Title, errorMessage)
                        proceed = false
                    } else if (!fragment.isFrontImageCaptured || !fragment.isBackImageCaptured) {
                        fragment.showAlert(R.string.RDCAlertMessage_front_back_image, R.string.Dialog_Information_Title)
                        proceed = false
                    } else if (fragment.backImageFailed) {
                        val backError = RdcAmountFragment.backImageErrors
                        // The user message from backImageErrors is preferred, and
                        // backImageErrorMessage is used when that object is null; if the chosen
                        // text is empty, the generic resource is shown instead.
                        val errorMessageUser = if (backError != null) backError.mStrUserErrorMessage else RdcAmountFragment.backImageErrorMessage
                        
                        if (TextUtils.isEmpty(errorMessageUser)) {
                            fragment.showAlert(R.string.RDCAlertMessage_network_error_front_image, R.string.Dialog_Information_Title)
                        } else {
                            fragment.showAlertMessage(R.string.AlertTitle_Error, errorMessageUser)
                        }
                        proceed = false
                    } else if (RdcAmountFragment.imageProcessingStatus == 1016) {
                        fragment.showAlert(R.string.RDCAlertMessage_front_processing, R.string.Dialog_Information_Title)
                        proceed = false
                    } else if (fragment.frontImageFailed) {
                        val frontError = RdcAmountFragment.frontImageErrors
                        val errorMessageUser = if (frontError != null) frontError.mStrUserErrorMessage else RdcAmountFragment.frontImageErrorMessage
                        
                        if (TextUtils.isEmpty(errorMessageUser)) {
                            fragment.showAlert(R.string.RDCAlertMessage_network_error_front_image, R.string.Dialog_Information_Title)
                        } else {
                            fragment.showAlertMessage(R.string.AlertTitle_Error, errorMessageUser)
                        }
                        proceed = false
                    }
                }

                // proceed is still true here only when an account is selected and every check
                // above passed.
                if (proceed) {
                    AnalyticsTracker.trackEvent(IfsAppEvent.RDC_DEPOSIT_CHECK)
                    // With the flag off, the deposit is submitted at once behind a progress
                    // indicator; with it on, showDepositReview is called and nothing is submitted
                    // from this click.
                    if (!FeatureFlags.depositReviewEnabled) {
                        fragment.showProgress(102)
                        // The amount passed on is the field text read again without stripping, not
                        // the whitespace-free value parsed above.
                        val amount = fragment.getEnteredAmount()
                        fragment.submitDeposit(amount)
                    } else {
                        fragment.showDepositReview()
                    }
                }
            }
            4 -> {
                val fragment = target as ChooseUserDialogFragment
                val message = Utils.getFormattedString(R.string.remove_saved_user_popup_message, fragment.retailUser)
                // retailUser fills the placeholder and true is passed, the reverse of
                // ActivityClickDispatcher's id 4.
                fragment.createRemoveUserDialog(message, true).show()
            }
            5 -> {
                (target as CardHubController).onBackPressed()
            }
            6 -> {
                // This local view hides onClick's view parameter only within branch 6.
                val view = target as CryptoRegistrationView
                view.controllerListener.onActionClick()
            }
            7 -> {
                val fragment = target as ReceiptPreviewFragment
                // Here view is the clicked View again, because the shadowing ends with branch 6.
                ReceiptPreviewFragment.onContinueClicked(fragment, view)
            }
            8 -> {
                val fragment = target as ReceiptCaptureFragment
                ReceiptCaptureFragment.onGalleryClicked(fragment, view)
            }
            else -> {
                val searchView = target as SearchView
                // Any actionId outside 0 to 8 treats target as a SearchView: its text is emptied
                // first, then focus is requested and the keyboard shown.
                searchView.editText.setText("")
                searchView.requestFocusAndShowKeyboard()
            }
        }
    }
}
