/*
 * Maps a JSON token reply onto the OauthSession properties; both expiry fields are nullable, so a
 * missing key stays null rather than zero.
 */
package com.priverio.oauthclient.model

import com.priverio.oauthclient.OauthSession
import com.google.gson.annotations.SerializedName as b_2

data class ClientOauthSession(
	@b_2("access_token") override val accessToken: String,
	@b_2("token_id") override val tokenId: String,
	@b_2("refresh_expires_in") override val refreshExpiresIn: Int?,
	@b_2("token_type") override val tokenType: String,
	@b_2("expires_in") override val expiresIn: Int?
) : OauthSession
