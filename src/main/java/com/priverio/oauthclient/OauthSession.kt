package com.priverio.oauthclient

/**
 * The tokens the OAuth back end hands out for a client or a user. Both expiry values are in
 * seconds and may be absent.
 */
interface OauthSession {
    val accessToken: String
    val tokenId: String
    val refreshExpiresIn: Int?
    val tokenType: String
    val expiresIn: Int?
}
