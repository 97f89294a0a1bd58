/*
 * Declares the Retrofit endpoints for registration: email and username availability lookups, user
 * creation, password strength scoring and temporary password reset. Each method returns an
 * unexecuted Call that the caller must execute or enqueue before anything is sent. Only the two
 * availability checks and user creation send a client bearer value in the Authorization header.
 * The strength and reset calls carry only a request body.
 */
package com.priverio.registration

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

internal interface RegistrationApi {
    companion object {
        const val AUTHORIZATION_HEADER: String = "Authorization"
    }

    @GET("users/emailAvailability")
    fun checkEmailAvailability(
        @Header(AUTHORIZATION_HEADER) clientBearerAuthentication: String,
        @Query("email") email: String
    ): Call<JsonObject>

    @GET("users/usernameAvailability")
    fun checkUsernameAvailability(
        @Header(AUTHORIZATION_HEADER) clientBearerAuthentication: String,
        @Query("username") username: String,
        @Query("credentialType") credentialType: String
    ): Call<JsonObject>

    @POST("users")
    fun registerUser(
        @Header(AUTHORIZATION_HEADER) clientBearerAuthentication: String,
        @Body userDetails: UserBody
    ): Call<JsonObject>

    /**
     * Unlike the other endpoints, the response is deserialized straight into PasswordStrengthModel
     * instead of a raw JsonObject.
     */
    @POST("users/passwordStrength")
    fun checkPasswordStrength(
        @Body password: PasswordStrengthBody
    ): Call<PasswordStrengthModel>

    @PUT("users/resettemppassword")
    fun resetTemporaryPassword(
        @Body resetTempPassword: ResetTempPasswordBody
    ): Call<JsonObject>
}
