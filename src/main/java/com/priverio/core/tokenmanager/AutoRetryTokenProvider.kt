package com.priverio.core.tokenmanager

import com.priverio.tokenprovider.TokenProvider

/**
 * A token provider that retries providing a token as necessary
 */
internal class AutoRetryTokenProvider(

    /** The underlying token provider to delegate to */
    private val tokenProvider: TokenProvider,

    /** The maximum number of attempts. */
    private val maxAttempts: Int

) : TokenProvider {

    override fun provideTokenReplacement(
        oldAuthToken: String?,
        userIdentifier: String,
        listener: TokenProvider.OnTokenProviderListener
    ) {
        createListener(oldAuthToken, userIdentifier, listener).apply {
            tokenProvider.provideTokenReplacement(oldAuthToken, userIdentifier, this)
        }
    }

    /**
     * Each request gets its own listener, so failure counts never carry over between requests.
     */
    private fun createListener(
        oldAuthToken: String?,
        userIdentifier: String,
        originalListener: TokenProvider.OnTokenProviderListener
    ) = object : TokenProvider.OnTokenProviderListener {

        /** Track the number of times we've retried */
        private var attemptCount = 0

        // A success is passed on straight away, even after earlier failed attempts.
        override fun onTokenProvided(accessToken: String) {
            originalListener.onTokenProvided(accessToken)
        }

        // With maxAttempts 5, failures one to four retry and the fifth is reported. A maxAttempts
        // of 1 or less never retries.
        override fun onFailed(errorMessage: String) {
            attemptCount++
            when (attemptCount < maxAttempts) {
                true -> tokenProvider.provideTokenReplacement(oldAuthToken, userIdentifier, this)
                else -> originalListener.onFailed(errorMessage)
            }
        }
    }
}
