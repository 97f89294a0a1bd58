package com.priverio.oauthclient

import com.priverio.oauthclient.model.ClientOauthSession
import com.priverio.oauthclient.model.UserOauthSession
import com.google.gson.annotations.SerializedName as Json

/* For client oauth credentials,
    refresh_expires_in: Consider this to be session expiration time
    expires_in: Consider this to be access token expiration time
 For User Oauth credentials
    refresh_expires_in: This is refresh token expiration time.  Consider this to be session expiration time
    expires_in: Consider this to be access token expiration time
 */
data class RawOauthSession(@Json("access_token") val accessToken: String? = null, @Json("refresh_token") val refreshToken: String? = null, @Json("token_id") val tokenId: String? = null,
                           @Json("token_type") val tokenType: String? = null, @Json("expires_in") val expiresIn: Int?,
                           @Json("refresh_expires_in") val refreshExpiresIn: Int? = null) {

    /**
     * A blank string counts as missing. Returns null unless the access token, token id and token
     * type are all present. The refresh token is ignored here, and both expiry values are passed
     * through even when null.
     */
    val asClientOauthSession: ClientOauthSession? get() {
        val sAccessToken = if (accessToken.isNullOrBlank()) null else accessToken
        val sTokenId = if (tokenId.isNullOrBlank()) null else tokenId
        val sTokenType = if (tokenType.isNullOrBlank()) null else tokenType
        return if (sAccessToken != null && sTokenId != null && sTokenType != null) {
            ClientOauthSession(sAccessToken, sTokenId, refreshExpiresIn, sTokenType, expiresIn)
        } else null

    }
    /**
     * Like asClientOauthSession, but it also requires a non-blank refresh token. A response
     * without one yields null here even when asClientOauthSession succeeds.
     */
    val asUserOauthSession: UserOauthSession? get() {
        val sAccessToken = if (accessToken.isNullOrBlank()) null else accessToken
        val sRefreshToken = if (refreshToken.isNullOrBlank()) null else refreshToken
        val sTokenId = if (tokenId.isNullOrBlank()) null else tokenId
        val sTokenType = if (tokenType.isNullOrBlank()) null else tokenType
        return if (sAccessToken != null && sRefreshToken != null && sTokenId != null && sTokenType != null) {
            UserOauthSession(sAccessToken, sRefreshToken, sTokenId, refreshExpiresIn, sTokenType, expiresIn)
        } else null

    }
}
