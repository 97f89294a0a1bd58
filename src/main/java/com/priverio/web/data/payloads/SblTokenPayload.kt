package com.priverio.web.data.payloads

import com.priverio.web.data.models.Authentication
import com.priverio.web.data.payloads.base.SblPayload
import com.google.gson.annotations.SerializedName

/**
 * Holds one non-null Authentication under the JSON key "authentication".
 */
data class SblTokenPayload(
    @field:SerializedName("authentication") val authentication: Authentication
) : SblPayload
