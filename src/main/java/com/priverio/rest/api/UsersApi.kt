/*
 * Retrofit declarations for the signed-in user's own data. They cover client information, the user
 * record, counts of a resource on a date, the home information, tags and tips. They also check an
 * e-mail address's availability and update the account.
 */
package com.priverio.rest.api

import com.google.gson.JsonObject
import com.priverio.rest.model.SBHome
import com.priverio.rest.model.SBTagsResponse
import com.priverio.rest.model.SBTipsResponse
import com.priverio.rest.model.SBUser
import com.priverio.rest.model.UserCountsResponse
import com.priverio.rest.model.clientInfo.ClientInformation
import com.priverio.rest.model.reminder.ResourceType
import com.priverio.rest.network.RequestCall
import com.priverio.rest.pojo.UserAccountPojo
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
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

    @GET("users/me/counts")
    fun getResourceCount(@Query("resource") resource: ResourceType, @Query("date") date: String): RequestCall<UserCountsResponse>

    /**
     * Same home endpoint that LookupsApi.getHome calls.
     */
    @GET("home")
    fun getHomeInformation(): RequestCall<SBHome>

    @GET("users/me/tags")
    fun getTags(): RequestCall<SBTagsResponse>

    @GET("users/me/tips")
    fun getTips(): RequestCall<SBTipsResponse>

    /**
     * The answer comes back as a raw JsonObject, so the caller reads its fields by name.
     */
    @GET("users/receiptEmailAvailability")
    fun receiptEmailAvailability(@Query("email") email: String): RequestCall<JsonObject>

    /**
     * Sends the whole UserAccountPojo as the JSON body.
     */
    @PUT("users/me")
    fun updateAccountInformation(@Body account: UserAccountPojo): RequestCall<JsonObject>
}
