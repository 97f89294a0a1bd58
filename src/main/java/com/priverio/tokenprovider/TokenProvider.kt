package com.priverio.tokenprovider

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Hands out a new access token when the SDK's token was rejected or none is held yet.
 */
interface TokenProvider {

    /**
     * @param oldAuthToken the token that was rejected, or null when none was given out yet
     * @param userIdentifier the user the token is for
     * @param listener gets the new token or the failure
     */
    fun provideTokenReplacement(oldAuthToken: String?, userIdentifier: String, listener: OnTokenProviderListener)

    interface OnTokenProviderListener {
        fun onTokenProvided(accessToken: String)
        fun onFailed(errorMessage: String)

        companion object {
            // Suspends until the listener reports: (token, null) on success, (null, message) on
            // failure.
            suspend fun await(block: (OnTokenProviderListener) -> Unit): Pair<String?, String?> =
                suspendCoroutine { cont ->
                    block(object : OnTokenProviderListener {
                        override fun onTokenProvided(accessToken: String) {
                            cont.resume(accessToken to null)
                        }

                        override fun onFailed(errorMessage: String) {
                            cont.resume(null to errorMessage)
                        }
                    })
                }
        }
    }
}
