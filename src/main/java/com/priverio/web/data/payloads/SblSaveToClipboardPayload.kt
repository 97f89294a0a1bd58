/*
 * Carries one declared non-null string under the JSON key "content" as an SblPayload.
 */
package com.priverio.web.data.payloads

import com.priverio.web.data.payloads.base.SblPayload
import com.google.gson.annotations.SerializedName

data class SblSaveToClipboardPayload(
    @field:SerializedName("content") val content: String
) : SblPayload
