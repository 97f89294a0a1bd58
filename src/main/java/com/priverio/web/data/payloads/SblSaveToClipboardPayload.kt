package com.priverio.web.data.payloads

import com.priverio.web.data.payloads.base.SblPayload
import com.google.gson.annotations.SerializedName as b_2

/**
 * content must be non-null but may be an empty string.
 */
data class SblSaveToClipboardPayload(
    @field:b_2("content") val content: String
) : SblPayload
