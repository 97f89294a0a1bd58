package com.priverio.oauthclient

import util.TextChecks
import java.io.Serializable

class OAuthSettings(var apiKey: String, var apiSecret: String, var credentialType: String, var redirectUri: String, var isRedirect: Boolean = false) : Serializable {
    /**
     * Valid only when none of the four strings is rejected by TextChecks.isNullOrEmpty.
     * isRedirect is never checked. The fields are vars, so the result reflects their current
     * values.
     */
    fun isValid(): Boolean {
        if (TextChecks.isNullOrEmpty(apiKey)) {
            return false
        }

        if (TextChecks.isNullOrEmpty(apiSecret)) {
            return false
        }

        if (TextChecks.isNullOrEmpty(credentialType)) {
            return false
        }
        return !TextChecks.isNullOrEmpty(redirectUri)


    }
}
