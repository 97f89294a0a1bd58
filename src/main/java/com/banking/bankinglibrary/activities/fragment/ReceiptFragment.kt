package com.banking.bankinglibrary.activities.fragment

import android.os.Message
import app.launch.AppPreferences
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.ReceiptsActivity
import com.banking.bankinglibrary.activities.fragment.dialogFragments.AlertDialogFragment
import com.banking.bankinglibrary.controller.BankingBaseFragment
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj
import com.banking.bankinglibrary.services.NetworkService
import session.AppSession

/**
 * The receipts screen's part that talks to the banking server: it asks for the receipts token (the SDK's token
 * provider runs off the main thread, so without a progress indicator), hands the answer to the screen's token
 * callback and keeps the token, and tells the user when the receipts SDK could not start.
 */
class ReceiptFragment : BankingBaseFragment() {
    private var showProgress = true

    fun sendRequest(request: BaseInfoObj, showProgress: Boolean) {
        this.showProgress = showProgress
        sendRequest(request)
    }

    override fun updateProgressVisibility() {
        if (showProgress) super.updateProgressVisibility()
    }

    override fun onNetworkEvent(msg: Message) {
        hideProgress()
        val callback = (hostContext as ReceiptsActivity).tokenCallback ?: return
        if (msg.arg1 == NetworkService.ANSWERED) {
            val token = AppSession.getInstance().getDataContainer("IntegrationUserToken") as String?
            AppPreferences.putString("RECEIPT_ACCESS_TOKEN", token)
            callback.onTokenReceived(token)
        } else {
            callback.onFailure()
        }
    }

    /** The token was refused: it is not offered again. */
    fun handleTokenFailure() {
        AppPreferences.remove("RECEIPT_ACCESS_TOKEN")
    }

    companion object {
        /** The receipts action: the receipts web UI is shown. */
        @JvmStatic
        fun onReceiptActionClicked(fragment: ReceiptFragment) {
            (fragment.hostContext as ReceiptsActivity).onSDKStarted()
        }

        /** The screen the receipts screen opened answered: when the user cancelled there, the receipts screen closes. */
        @JvmStatic
        fun handleActivityResult(fragment: ReceiptFragment, result: androidx.activity.result.ActivityResult) {
            if (result.resultCode == android.app.Activity.RESULT_CANCELED) fragment.finishScreen()
        }

        /** The receipts screen's dialog answered: the screen closes. */
        @JvmStatic
        fun handleDialogClick(fragment: ReceiptFragment) {
            fragment.finishScreen()
        }
    }

    /** The receipts service is not there: the user is told, and OK (MultiDialogClickListener kind 2) closes the screen. */
    fun handleSdkFailure() {
        val alert = AlertDialogFragment.Builder(getString(R.string.AlertMessage_ServiceUnavailable))
        alert.title = getString(R.string.AlertTitle_Sorry)
        alert.positiveButtonText = getString(R.string.dialog_fragment_positive_button)
        alert.positiveListener = MultiDialogClickListener(this, 2)
        alert.build().show(requireActivity().supportFragmentManager, javaClass.simpleName)
    }
}
