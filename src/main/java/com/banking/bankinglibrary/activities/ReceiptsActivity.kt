package com.banking.bankinglibrary.activities

import android.os.Bundle
import com.banking.bankinglibrary.activities.fragment.ReceiptFragment
import com.banking.bankinglibrary.controller.IFSActivityController
import com.priverio.core.InitializationBuilder
import com.priverio.core.SensibillSDK
import com.priverio.rest.network.DefaultEnvironment
import com.priverio.web.data.UiFinishReason
import com.priverio.web.ui.WebUiFragment
import com.priverio.web.ui.WebUiNetworkErrorFragment
import session.AppSession

/**
 * The receipts screen: it initialises the receipts SDK with the banking server's token (ReceiptTokenProvider) and
 * the app's analytics (SensibillTrackingListener), starts it for the user (SensibillInitListener,
 * ReceiptsSdkCallback) and then shows the receipts web UI, from which the capture flow opens.
 */
class ReceiptsActivity : IFSActivityController(), WebUiFragment.Listener, WebUiNetworkErrorFragment.Listener {
    /** Told the answer of the token request under way. */
    var tokenCallback: WelcomeClickListener? = null
    lateinit var receiptsHandlerFragment: ReceiptFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        receiptsHandlerFragment = ReceiptFragment()
        supportFragmentManager.beginTransaction().add(receiptsHandlerFragment, "receipts").commitNow()
        SensibillSDK.initialize(
            InitializationBuilder(applicationContext, DefaultEnvironment.SANDBOX)
                .authTokenProvider(ReceiptTokenProvider(this))
                .onTrackEventListener(SensibillTrackingListener())
                .build(),
            SensibillInitListener(this, AppSession.getInstance().userName)
        )
    }

    fun onSDKStarted() {
        showFragment(WebUiFragment(), android.R.id.content)
    }

    override fun onRequestFinish(reason: UiFinishReason) {
        finish()
    }

    /**
     * No network: the web UI's own error page (retry or OK) takes its place, once the transaction that is showing the
     * web UI is done; the service not answering: the bank's alert, whose OK closes the screen.
     */
    override fun onDisplayNetworkError(showError: Boolean) {
        if (showError) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, WebUiNetworkErrorFragment())
                .commitAllowingStateLoss()
        } else {
            receiptsHandlerFragment.handleSdkFailure()
        }
    }

    override fun onNetworkErrorRetry() {
        showFragment(WebUiFragment(), android.R.id.content)
    }

    override fun onNetworkErrorDismissed() {
        finish()
    }
}
