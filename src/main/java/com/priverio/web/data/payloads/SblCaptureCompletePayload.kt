/*
 * SblPayload wrapping one CaptureResult under the captureResult JSON key for Gson mapping.
 */
package com.priverio.web.data.payloads

import com.priverio.web.data.models.CaptureResult
import com.priverio.web.data.payloads.base.SblPayload
import com.google.gson.annotations.SerializedName

data class SblCaptureCompletePayload(
    @field:SerializedName("captureResult")
    val captureResult: CaptureResult
) : SblPayload
