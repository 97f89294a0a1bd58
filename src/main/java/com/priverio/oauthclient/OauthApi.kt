/*
 * Declares the Retrofit endpoints of the OAuth backend, each returning a Call that runs only once
 * it is executed or enqueued. Paths are relative to the Retrofit base URL. Authorization
 * parameters take ready-made header strings, such as AuthHeaderHelper's Basic or Bearer values.
 */
package com.priverio.oauthclient

import com.priverio.oauthclient.model.AuthGrantResponse
import com.priverio.oauthclient.model.ForgetPasswordBody
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface OauthApi {
    companion object {
        const val AUTHORIZATION_HEADER = "Authorization"
    }

    /**
     * Sends the client settings as query parameters, and Retrofit leaves out any query parameter
     * whose value is null.
     */
    @GET("authorizationGrant")
    fun authorizationGrant(@Header(AUTHORIZATION_HEADER) basicAuthentication: String?,
                           @Query("response_type") responseType: String?,
                           @Query("client_id") clientId: String?,
                           @Query("redirect_uri") redirectUri: String?,
                           @Query("redirect") redirect: Boolean,
                           @Query("credential_type") credentialType: String?): Call<AuthGrantResponse>

    @PUT("users/forgotpassword")
    fun forgotPassword(@Body body: ForgetPasswordBody?): Call<JsonObject>

    @GET("logout")
    fun logout(@Header(AUTHORIZATION_HEADER) bearerAuthentication: String?): Call<JsonObject>

    /**
     * The response body is parsed into RawOauthSession, which can be converted into a client or
     * user session.
     */
    @POST("accessToken")
    fun getAccessToken(@Header(AUTHORIZATION_HEADER) basicClientAuthentication: String?, @Body body: AccessTokenBody?): Call<RawOauthSession>
}
