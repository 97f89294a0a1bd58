/*
 * Relays the receipts SDK's startup outcome to the owning activity. A failure is logged with the
 * error name, which may be null, and passed to the receipts handler fragment; success goes to the
 * activity.
 */
package com.banking.bankinglibrary.activities

import com.priverio.core.LoginError
import com.priverio.core.SDKStartup
import logging.AppLogger

class ReceiptsSdkCallback(val activity: ReceiptsActivity): SDKStartup {
    override fun onSDKFailed(loginError: LoginError?, s: String?) {
        AppLogger.debug("SDK failed ${loginError?.name}")
        activity.receiptsHandlerFragment.handleSdkFailure()
    }

    override fun onSDKStarted() {
        AppLogger.debug("SDK started")
        activity.onSDKStarted()
    }

}
