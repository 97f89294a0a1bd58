package com.priverio.web.data.payloads

import com.priverio.web.data.models.Authentication
import com.priverio.web.data.payloads.base.SblPayload
import com.google.gson.annotations.SerializedName as b_2

/**
 * Holds one non-null Authentication under the b_2 key "authentication".
 */
data class SblTokenPayload(
    @field:b_2("authentication") val authentication: Authentication
) : SblPayload
