/*
 * Gson model of two Boolean flags keyed message and error, with no defaults.
 */
package com.priverio.web.data.models

import com.google.gson.annotations.SerializedName

data class Logging(
    @field:SerializedName("message")
    val message: Boolean,
    @field:SerializedName("error")
    val error: Boolean
)
