/*
 * Handles a click by casting the stored target to the type that actionId calls for and running one
 * action on it, such as opening the TIN account chooser, going back, resetting an amount form,
 * opening a Chrome store link, forwarding to a view's listener, or changing a TextInputLayout's
 * field. The id is fixed when the listener is built, and a target of the wrong type throws
 * ClassCastException only when clicked. Ids 0 to 13 each pick one branch, and any other id falls
 * through to the password visibility toggle.
 */
package com.banking.bankinglibrary.activities.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.fragment.app.Fragment
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.dialogFragments.TinChoiceDialogFragment
import com.banking.bankinglibrary.controller.BankingBaseFragment
import com.banking.bankinglibrary.controller.BaseFragment
import com.banking.bankinglibrary.utils.Utils
import com.banking.nydig.flow.sell.view.CryptoSellView
import com.banking.nydig.flow.tradedashboard.view.CryptoTradeDashboardView
import com.banking.settings.accountpreferences.controllers.AccountPreferencesController
import com.pridalia.dps.mobile.sdk.activity.ScanQRActivity
import com.priverio.capturestandalone.flows.cameraerror.CameraErrorFragment
import com.priverio.capturestandalone.flows.preview.ReceiptPreviewFragment
import com.priverio.web.ui.WebUiNetworkErrorFragment
import session.AppSession
import transaction.TransactionDetailView

/**
 * Click listener that runs one of several actions on [target], chosen by [actionId].
 */
class ActionClickListener(
    val target: Any,
    val actionId: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                val fragment: Fragment = target as AccountFragment
                // The dialog opens with the session's active TIN accounts and the current
                // selection, and requireActivity throws if the fragment is detached.
                val container = AppSession.getInstance().tinAccountsDataContainer
                TinChoiceDialogFragment.newInstance(
                    container.activeTINAccounts,
                    container.selectedTINAccount,
                    app.dispatch.FileResultHandler(fragment, 1)
                ).show(fragment.requireActivity().supportFragmentManager, "TIN_CHOICE_DIALOG")
            }
            1 -> {
                // activity is null once the fragment is detached, and then the click does nothing.
                val activity = (target as BackNavigationFragment).activity
                activity?.onBackPressed()
            }
            2 -> {
                val fragment = target as AccountSelectFragment
                // Inputs are cleared first, then the amount view and the fragment's amount both
                // get the same default, and the static resetRequested flag is set.
                fragment.resetInputs()
                fragment.amountView.setAmount(AccountSelectFragment.defaultAmount)
                fragment.updateAmount(AccountSelectFragment.defaultAmount)
                BaseFragment.resetRequested = true
            }
            3 -> {
                (target as LoginFragment).saveTemporaryCredentials()
            }
            4 -> {
                val fragment: BankingBaseFragment = target as ChromeRequiredFragment
                // If no installed activity handles the first link, ActivityNotFoundException sends
                // the user to the second formatted link for the same package name.
                try {
                    fragment.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(Utils.getFormattedString(R.string.google_market_place_url, "com.android.chrome"))
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    fragment.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(Utils.getFormattedString(R.string.google_play_store_external_app_link, "com.android.chrome"))
                        )
                    )
                }
            }
            5 -> {
                (target as CryptoSellView).listener.goBack()
            }
            6 -> {
                (target as CryptoTradeDashboardView).controllerListener.onSecondaryActionClicked()
            }
            7 -> {
                (target as TransactionDetailView).actionListener.goToWallets()
            }
            8 -> {
                (target as AccountPreferencesController).onBackPressed()
            }
            9 -> {
                (target as ScanQRActivity).finish()
            }
            10 -> {
                CameraErrorFragment.onCloseClicked(target as CameraErrorFragment, view)
            }
            11 -> {
                ReceiptPreviewFragment.onDiscardClicked(target as ReceiptPreviewFragment, view)
            }
            12 -> {
                WebUiNetworkErrorFragment.onRetryClicked(target as WebUiNetworkErrorFragment, view)
            }
            13 -> {
                val delegate = target as com.google.android.material.textfield.TextInputLayout
                val editText = delegate.editText
                // When the layout holds no EditText, the click is ignored.
                if (editText != null) {
                    editText.text?.clear()
                    delegate.refreshEndIconDrawableState()
                }
            }
            else -> {
                val delegate = target as com.google.android.material.textfield.TextInputLayout
                val editText = delegate.editText
                if (editText != null) {
                    // The cursor position is saved before the transformation method is swapped,
                    // because replacing it re-applies the text and can move the cursor;
                    // selectionEnd is -1 when there is no selection, and then restoring is
                    // skipped.
                    val selectionEnd = editText.selectionEnd
                    // A password transformation is removed to show the text, and any other method,
                    // including none, is replaced by the shared password mask.
                    if (editText.transformationMethod is PasswordTransformationMethod) {
                        editText.transformationMethod = null
                    } else {
                        editText.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (selectionEnd >= 0) {
                        editText.setSelection(selectionEnd)
                    }
                    delegate.refreshEndIconDrawableState()
                }
            }
        }
    }
}
