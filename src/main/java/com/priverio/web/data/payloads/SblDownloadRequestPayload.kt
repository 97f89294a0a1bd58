/*
 * SblPayload carrying only a DownloadRequest under the downloadRequest key, without the error that
 * the failed variant adds.
 */
package com.priverio.web.data.payloads

import com.priverio.web.data.models.DownloadRequest
import com.priverio.web.data.payloads.base.SblPayload
import com.google.gson.annotations.SerializedName

data class SblDownloadRequestPayload(
    @field:SerializedName("downloadRequest")
    val downloadRequest: DownloadRequest
) : SblPayload
