package com.priverio.rest.model

import com.google.gson.annotations.SerializedName

/**
 * When a session's tokens expire, as ISO-8601 instants (e.g. "2025-01-31T12:00:00Z").
 */
data class SessionTokenExpiry(
    @SerializedName("accessTokenExpiry") val accessTokenExpiry: String? = null,
    @SerializedName("refreshTokenExpiry") val refreshTokenExpiry: String? = null
)
