/*
 * Turns a finished DownloadRequest into an onDownloadComplete message; the request field is
 * transient, so Gson writes it only inside the payload.
 */
package com.priverio.web.data.events

import com.priverio.web.data.messages.SblMessage
import com.priverio.web.data.models.DownloadRequest
import com.priverio.web.data.payloads.SblDownloadRequestPayload

import com.google.gson.annotations.SerializedName

/**
 * onDownloadComplete: carries the completed download request
 * */
data class SblDownloadCompleteEvent(
    @Transient private val downloadRequest: DownloadRequest
) : SblEvent() {

    @SerializedName("message")
    val message: SblMessage<SblDownloadRequestPayload>

    /**
     * Data class equality uses only downloadRequest, and message is derived from it.
     */
    init {
        this.message = SblMessage(TYPE, SblDownloadRequestPayload(downloadRequest))
    }

    companion object {
        private const val TYPE = "onDownloadComplete"
    }
}
