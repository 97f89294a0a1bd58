/*
 * SblPayload wrapping a LogError whose property is named log but maps to the JSON key error.
 */
package com.priverio.web.data.payloads

import com.priverio.web.data.models.LogError
import com.priverio.web.data.payloads.base.SblPayload
import com.google.gson.annotations.SerializedName

data class SblLogErrorPayload(
    @field:SerializedName("error")
    val log: LogError
) : SblPayload
