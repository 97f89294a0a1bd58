package com.priverio.web.data.payloads

import com.priverio.web.data.models.DownloadRequest
import com.priverio.web.data.models.LogError
import com.priverio.web.data.payloads.base.SblPayload
import com.google.gson.annotations.SerializedName as b_2

/**
 * Pairs the failed DownloadRequest with its LogError; neither may be null.
 */
data class SblDownloadRequestFailedPayload(
    @field:b_2("downloadRequest")
    val downloadRequest: DownloadRequest,
    @field:b_2("error")
    val error: LogError
) : SblPayload
