package com.priverio.web.data.payloads

import com.priverio.web.data.models.DownloadRequest
import com.priverio.web.data.payloads.base.SblPayload
import com.google.gson.annotations.SerializedName as b_2

/**
 * Carries only the DownloadRequest and no error, unlike the failed variant.
 */
data class SblDownloadRequestPayload(
    @field:b_2("downloadRequest")
    val downloadRequest: DownloadRequest
) : SblPayload
