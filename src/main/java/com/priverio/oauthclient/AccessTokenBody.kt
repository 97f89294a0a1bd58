/*
 * Builds the request body for an access token call. The builder collects a grant type, which
 * defaults to client credentials, plus an optional redirect URI, code and refresh token. build()
 * passes the builder to the private constructor, which copies those values into fields whose
 * SerializedName keys set the JSON field names.
 */
package com.priverio.oauthclient

import com.google.gson.annotations.SerializedName

class AccessTokenBody private constructor(builder: AccessTokenBodyBuilder) {
    class AccessTokenBodyBuilder {
        /**
         * Defaults to CLIENT_CREDENTIALS, so a body built without calling grantType requests a
         * client credentials token.
         */
        @GrantType
        private var mGrantType = CLIENT_CREDENTIALS
        private var mRedirectUri: String? = null
        private var mCode: String? = null
        private var mRefreshToken: String? = null
        fun grantType(grantType: String): AccessTokenBodyBuilder {
            mGrantType = grantType
            return this
        }

        fun redirectURI(redirectURI: String): AccessTokenBodyBuilder {
            mRedirectUri = redirectURI
            return this
        }

        fun code(code: String): AccessTokenBodyBuilder {
            mCode = code
            return this
        }

        fun refreshToken(refreshToken: String): AccessTokenBodyBuilder {
            mRefreshToken = refreshToken
            return this
        }

        /**
         * Each call makes a new body from the builder's current values, so changing the builder
         * later leaves bodies already built unchanged.
         */
        fun build(): AccessTokenBody {
            return AccessTokenBody(this)
        }

        fun getCode(): String? {
            return mCode
        }

        fun getGrantType(): String {
            return mGrantType
        }

        fun getRedirectUri(): String? {
            return mRedirectUri
        }

        fun getRefreshToken(): String? {
            return mRefreshToken
        }
    }

    /**
     * The SerializedName values fix the JSON keys, so renaming these Kotlin fields leaves the wire
     * format unchanged.
     */
    @GrantType
    @SerializedName("grant_type")
    private val mGrantType: String = builder.getGrantType()

    @SerializedName("redirect_uri")
    private val mRedirectUri: String? = builder.getRedirectUri()

    @SerializedName("code")
    private val mCode: String? = builder.getCode()

    @SerializedName("refresh_token")
    private val mRefreshToken: String? = builder.getRefreshToken()

    /**
     * Source retention keeps this annotation out of the compiled code, so it imposes no runtime
     * check and grantType still accepts any string.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class GrantType
    companion object {
        const val CLIENT_CREDENTIALS = "client_credentials"
        const val AUTHORIZATION_CODE = "authorization_code"
        const val REFRESH_TOKEN = "refresh_token"
    }
}
