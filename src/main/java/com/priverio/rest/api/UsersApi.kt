package com.priverio.rest.api

import com.priverio.rest.model.SBUser
import com.priverio.rest.model.clientInfo.ClientInformation
import com.priverio.rest.network.RequestCall
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The signed-in user's endpoints (the bearer token names the user).
 */
interface UsersApi {
    @GET("users/clientInformation")
    fun getClientInformation(): RequestCall<ClientInformation>

    /**
     * @param include extra parts of the user to return, none when null
     */
    @GET("users/me")
    fun getCurrentUser(@Query("include") include: String?): RequestCall<SBUser>
}
