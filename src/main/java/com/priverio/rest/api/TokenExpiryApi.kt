package com.priverio.rest.api

import com.priverio.rest.model.SessionTokenExpiry
import com.priverio.rest.network.RequestCall
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface TokenExpiryApi {
    /**
     * The expiry times of the bearer's access token and, when asked, of its refresh token.
     */
    @GET("tokenExpiry")
    fun getTokenExpiry(
        @Header("Authorization") bearerAuthentication: String,
        @Query("includeRefresh") includeRefresh: Boolean
    ): RequestCall<SessionTokenExpiry>
}
