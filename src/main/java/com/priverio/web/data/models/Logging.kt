package com.priverio.web.data.models

import com.google.gson.annotations.SerializedName as b_2

/**
 * Despite their names, message and error are flags, not text.
 */
data class Logging(
    @field:b_2("message")
    val message: Boolean,
    @field:b_2("error")
    val error: Boolean
)
