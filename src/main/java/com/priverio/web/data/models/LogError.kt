/*
 * Gson-mapped error record whose JSON keys match the property names; only code is declared
 * nullable.
 */
package com.priverio.web.data.models

import com.google.gson.annotations.SerializedName

data class LogError(
    @field:SerializedName("code")
    val code: String?,
    @field:SerializedName("title")
    val title: String,
    @field:SerializedName("message")
    val message: String,
    @field:SerializedName("isFatal")
    val isFatal: Boolean
)
