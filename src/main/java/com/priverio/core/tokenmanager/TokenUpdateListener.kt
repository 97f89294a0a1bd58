package com.priverio.core.tokenmanager

/**
 * A listener for when a new token needs to be returned to long-lived listeners that don't relate to an ongoing request
 */
internal interface TokenUpdateListener {
    /**
     * Called with each new non-null token that differs from the previous one.
     */
    fun onNewTokenAvailable(newToken: String)
}
