/*
 * Provides replacement tokens for TokenProvider. It first stores a callback on the receipts
 * activity, then asks that activity's handler fragment to request a new token. The request uses
 * the expired token or, when that is null, the token saved under RECEIPT_ACCESS_TOKEN. The
 * callback is set before sendRequest, so it is already on the activity when the request goes out.
 */
package com.banking.bankinglibrary.activities

import com.banking.bankinglibrary.model.request.beans.IntegrationUserTokenInfoObj
import com.priverio.tokenprovider.TokenProvider
import app.launch.AppPreferences as PreferenceStore
import logging.AppLogger

class ReceiptTokenProvider(val receiptsActivity: ReceiptsActivity) : TokenProvider {

    override fun provideTokenReplacement(
        expiredToken: String?,
        userIdentifier: String,
        listener: TokenProvider.OnTokenProviderListener
    ) {
        // Setup callback
        receiptsActivity.tokenCallback = ReceiptTokenCallback(expiredToken, listener, receiptsActivity)

        var token = expiredToken
        if (token == null) {
            // If nothing is saved under the key, the default null is returned and the request is
            // built with a null token.
            token = PreferenceStore.getString("RECEIPT_ACCESS_TOKEN", null)
        }

        // Request new token via the fragment
        val fragment = receiptsActivity.receiptsHandlerFragment
        fragment.sendRequest(IntegrationUserTokenInfoObj(token), false)
    }

    class ReceiptTokenCallback(
        val token: String?,
        val listener: TokenProvider.OnTokenProviderListener,
        val activity: ReceiptsActivity
    ) : WelcomeClickListener {

        override fun onTokenReceived(newToken: String?) {
            // Getting the same token back, say "abc" for "abc", counts as failure, while "xyz" is
            // passed to the listener; a null newToken with a non-null token calls neither listener
            // method.
            if (token != null && token.equals(newToken)) {
                // Getting the expired token back counts as a failure
                listener.onFailed("Failed to receive token.")
                val fragment = activity.receiptsHandlerFragment
                fragment.handleTokenFailure()
            } else if (newToken != null) {
                listener.onTokenProvided(newToken)
            }
        }

        /**
         * Reports failure to the listener and calls handleTokenFailure on the fragment, as the
         * same-token case does, and also writes a debug log.
         */
        override fun onFailure() {
            listener.onFailed("Failed to receive token.")
            AppLogger.debug("Token failure")
            val fragment = activity.receiptsHandlerFragment
            fragment.handleTokenFailure()
        }
    }
}
