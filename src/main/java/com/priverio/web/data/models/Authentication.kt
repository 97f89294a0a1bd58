/*
 * Holds the access token that Gson reads from the accessToken JSON field.
 */
package com.priverio.web.data.models

import com.google.gson.annotations.SerializedName

data class Authentication(

    @SerializedName("accessToken") val accessToken: String
)
