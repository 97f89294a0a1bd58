package com.priverio.web.data.models

import com.google.gson.annotations.SerializedName as b_2

/**
 * Only code may be null; title, message and isFatal are always required.
 */
data class LogError(
    @field:b_2("code")
    val code: String?,
    @field:b_2("title")
    val title: String,
    @field:b_2("message")
    val message: String,
    @field:b_2("isFatal")
    val isFatal: Boolean
)
