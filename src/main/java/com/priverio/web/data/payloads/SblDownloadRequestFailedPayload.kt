/*
 * SblPayload pairing a DownloadRequest with a LogError, under the downloadRequest and error JSON
 * keys, both declared non-null.
 */
package com.priverio.web.data.payloads

import com.priverio.web.data.models.DownloadRequest
import com.priverio.web.data.models.LogError
import com.priverio.web.data.payloads.base.SblPayload
import com.google.gson.annotations.SerializedName

data class SblDownloadRequestFailedPayload(
    @field:SerializedName("downloadRequest")
    val downloadRequest: DownloadRequest,
    @field:SerializedName("error")
    val error: LogError
) : SblPayload
