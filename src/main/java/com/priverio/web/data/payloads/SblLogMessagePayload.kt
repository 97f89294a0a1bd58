package com.priverio.web.data.payloads

import com.priverio.web.data.payloads.base.SblPayload
import com.google.gson.annotations.SerializedName as b_2

/**
 * Holds one non-null message string under the b_2 key "message".
 */
data class SblLogMessagePayload(
    @field:b_2("message") val message: String
) : SblPayload
