package com.priverio.web.data.payloads

import com.priverio.web.data.payloads.base.SblPayload
import com.google.gson.annotations.SerializedName

/**
 * Holds one non-null message string under the JSON key "message".
 */
data class SblLogMessagePayload(
    @field:SerializedName("message") val message: String
) : SblPayload
