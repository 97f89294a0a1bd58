package com.priverio.oauthclient

import util.DateFormatter
import java.io.Serializable

class OAuthSettings(var apiKey: String, var apiSecret: String, var credentialType: String, var redirectUri: String, var isRedirect: Boolean = false) : Serializable {
    /**
     * Valid only when none of the four strings is rejected by DateFormatter.isNullOrEmpty.
     * isRedirect is never checked. The fields are vars, so the result reflects their current
     * values.
     */
    fun isValid(): Boolean {
        if (DateFormatter.isNullOrEmpty(apiKey)) {
            return false
        }

        if (DateFormatter.isNullOrEmpty(apiSecret)) {
            return false
        }

        if (DateFormatter.isNullOrEmpty(credentialType)) {
            return false
        }
        return !DateFormatter.isNullOrEmpty(redirectUri)


    }
}
