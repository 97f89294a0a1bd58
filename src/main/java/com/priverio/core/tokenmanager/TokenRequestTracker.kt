package com.priverio.core.tokenmanager

import com.priverio.internal.utils.extensions.toUnit
import com.priverio.tokenprovider.TokenProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Date

/**
 * Coordinates multiple [TokenProvider.OnTokenProviderListener] and [TokenUpdateListener] instances and provider debouncing for subrequests.
 */
internal class TokenRequestTracker(

    /** The user for this instance */
    private val userIdentifier: String,

    /** The minimum interval between requests */
    private val minimumRequestIntervalMillis: Long,

    /** The default dispatcher that is going to schedule the delayed work */
    defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,

    /** A block to run when there is no reason to continue tracking this user identifier */
    private val cleanupBlock: (userIdentifier: String) -> Unit

) {

    /**
     * -1 makes the interval count as elapsed on the first request.
     */
    private var lastRequestTime = -1L

    private val scope = CoroutineScope(defaultDispatcher)

    private fun getCurrentTime() = Date().time

    /**
     * The comparison is strict: with 3000 ms and a request at t, a call at t+3000 is still too
     * soon.
     */
    private fun getMinimumIntervalElapsed(): Boolean {
        return lastRequestTime + minimumRequestIntervalMillis < getCurrentTime()
    }

    private val activeListeners = mutableListOf<TokenProvider.OnTokenProviderListener>()
    private val updateListeners = mutableListOf<TokenUpdateListener>()

    /** Track whether we are currently requesting or not. */
    private var isActivelyRequesting = false

    /**
     * A tracker is dropped only when nothing is waiting, nothing is in flight and the cached token
     * can no longer be reused.
     */
    private fun isSafeToCleanUp(): Boolean {
        return activeListeners.isEmpty() && updateListeners.isEmpty() && !isActivelyRequesting && getMinimumIntervalElapsed()
    }

    private fun requestCleanupIfNecessary() {
        if (isSafeToCleanUp()) {
            cleanupBlock(userIdentifier)
        }
    }

    /**
     * Waits one interval, so cleanup can happen once the cached token has gone stale.
     */
    private suspend fun requestCleanupIfNecessaryDelayed() = delay(minimumRequestIntervalMillis).also {
        requestCleanupIfNecessary()
    }

    /** Track the latest provided access token */
    private var lastProvidedToken: String? = null
        set(value) {
            // Only non-null tokens that differ from the last one are reported, and listeners run
            // before the field is updated.
            if (value != null && value != field) updateListeners.forEach {
                it.onNewTokenAvailable(value)
            }
            field = value
        }

    /** For registering an update listener (that will be called when a new token is available) */
    fun addUpdateListener(updateListener: TokenUpdateListener) = synchronized(this) { updateListeners.add(updateListener) }

    /** Track the state of the provided token callback. Will only ever be invoked when active requests are outstanding */
    private val tokenProviderListener = object : TokenProvider.OnTokenProviderListener {

        // Pending listeners are answered and cleared under the lock. The cleanup check runs after
        // the lock is released.
        override fun onTokenProvided(accessToken: String) = synchronized(this@TokenRequestTracker) {
            activeListeners.forEach {
                it.onTokenProvided(accessToken)
            }
            activeListeners.clear()
            lastProvidedToken = accessToken
            isActivelyRequesting = false
        }.also {
            requestCleanupIfNecessary()
        }

        override fun onFailed(errorMessage: String) = synchronized(this@TokenRequestTracker) {
            activeListeners.forEach {
                it.onFailed(errorMessage)
            }
            activeListeners.clear()
            isActivelyRequesting = false
        }.also {
            requestCleanupIfNecessary()
        }

    }

    /**
     * Handle callback registration, and only ever ask for a new token if necessary.
     */
    fun onNewTokenRequested(tokenProvider: TokenProvider, oldAuthToken: String?, listener: TokenProvider.OnTokenProviderListener) {

        val result = synchronized(this) {

            val currentToken = lastProvidedToken

            when {
                // A request is already in flight, so the listener is queued and answered when that
                // request finishes.
                isActivelyRequesting -> {
                    activeListeners.add(listener)
                }
                // Within the interval, a cached token is returned without calling the provider.
                !getMinimumIntervalElapsed() && currentToken != null -> {
                    listener.onTokenProvided(currentToken)
                }
                else -> {
                    activeListeners.add(listener)
                    lastRequestTime = getCurrentTime()
                    isActivelyRequesting = true
                    // This runs inside the lock. A provider that answers on the same thread
                    // re-enters it, which Java monitors allow.
                    tokenProvider.provideTokenReplacement(oldAuthToken, userIdentifier, tokenProviderListener)
                }
            }
        }
        // Every call schedules a delayed cleanup check, including calls answered from the cache.
        scope.launch {
            requestCleanupIfNecessaryDelayed()
        }
        result.toUnit()
    }

    fun removeUpdateListener(updateListener: TokenUpdateListener) = synchronized(this) { updateListeners.remove(updateListener) }.also {
        requestCleanupIfNecessary()
    }

}
