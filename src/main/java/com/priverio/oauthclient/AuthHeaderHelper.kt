/*
 * Builds Authorization header values: Basic from a name and secret joined by a colon and Base64
 * encoded, or Bearer by prefixing a token.
 */
package com.priverio.oauthclient

import android.util.Base64

object AuthHeaderHelper {
    private const val AUTHORIZATION_TYPE_BASIC = "Basic"
    private const val AUTHORIZATION_TYPE_BEARER = "Bearer"
    private const val BASIC_CONFIGURATION_HASH_FORMAT = "%s:%s"
    /**
     * Example: user and pass become user:pass, encoded as dXNlcjpwYXNz. NO_WRAP keeps line breaks
     * out of the header value.
     */
    private fun createAuthHeader(username: String, password: String): String {
        return "$AUTHORIZATION_TYPE_BASIC " + Base64.encodeToString(String.format(BASIC_CONFIGURATION_HASH_FORMAT, username, password).toByteArray(), Base64.NO_WRAP)
    }

    fun getBasicClientHeader(apiKey: String, apiSecret: String): String {
        return createAuthHeader(apiKey, apiSecret)
    }

    fun getBasicUserHeader(username: String, password: String): String {
        return createAuthHeader(username, password)
    }

    fun getBearerHeader(sessionToken: String): String {
        return "$AUTHORIZATION_TYPE_BEARER $sessionToken"
    }
}
