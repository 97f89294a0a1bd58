package com.priverio.core.tokenmanager

import com.priverio.tokenprovider.TokenProvider

/**
 * Manages many token request trackers.
 */
internal class TokenManager @JvmOverloads constructor(

    /** The underlying device token provider. */
    tokenProvider: TokenProvider,

    /** The minimum gap between two subsequent requests */
    private val minimumRequestIntervalMillis: Long = MINIMUM_REQUEST_INTERVAL_MILLIS,

    /** The maximum number of attempts */
    maximumAttemptsUntilFailure: Int = MAXIMUM_ATTEMPTS_UNTIL_FAILURE

) : TokenProvider {

    /**
     * By default, requests within 3 seconds of the last one reuse the cached token, and five
     * attempts are made before a failure is reported.
     */
    companion object {
        private const val MINIMUM_REQUEST_INTERVAL_MILLIS = 3000L
        private const val MAXIMUM_ATTEMPTS_UNTIL_FAILURE = 5
    }

    /** The backing token provider */
    private val autoRetryTokenProvider = AutoRetryTokenProvider(tokenProvider, maximumAttemptsUntilFailure)

    /** Current active trackers, mapped by the user identifier */
    private val activeTrackers = mutableMapOf<String, TokenRequestTracker>()

    /**
     * Internal helper method to create or retrieve existing trackers
     */
    private fun getOrCreateTracker(map: MutableMap<String, TokenRequestTracker>, userIdentifier: String): TokenRequestTracker = synchronized(activeTrackers) {
        // A new tracker is stored in the map. Its cleanup block removes it from activeTrackers while
        // it is still the stored tracker, so a later call for the same user creates a new tracker.
        lateinit var tracker: TokenRequestTracker
        map[userIdentifier] ?: TokenRequestTracker(
            userIdentifier = userIdentifier,
            minimumRequestIntervalMillis = minimumRequestIntervalMillis,
            cleanupBlock = { synchronized(activeTrackers) { activeTrackers.remove(it, tracker) } }
        ).also {
            tracker = it
            map[userIdentifier] = it
        }
    }

    /**
     * @see TokenRequestTracker.addUpdateListener
     */
    fun addTokenUpdateListener(userIdentifier: String, listener: TokenUpdateListener) =
        getOrCreateTracker(activeTrackers, userIdentifier).addUpdateListener(listener)

    /**
     * @see TokenProvider.provideTokenReplacement
     */
    override fun provideTokenReplacement(oldAuthToken: String?, userIdentifier: String, listener: TokenProvider.OnTokenProviderListener) {
        // The tracker lets overlapping requests share one provider call. autoRetryTokenProvider
        // retries each failed call up to maximumAttemptsUntilFailure attempts.
        getOrCreateTracker(activeTrackers, userIdentifier).onNewTokenRequested(autoRetryTokenProvider, oldAuthToken, listener)
    }

    /**
     * @see TokenRequestTracker.removeUpdateListener
     */
    fun removeTokenUpdateListener(userIdentifier: String, listener: TokenUpdateListener) =
        synchronized(activeTrackers) { activeTrackers[userIdentifier] }?.removeUpdateListener(listener) ?: false

}
