/*
 * Packs a failed DownloadRequest and its LogError into one onDownloadFailed payload; both
 * constructor values are transient, so Gson serializes them only through message.
 */
package com.priverio.web.data.events

import com.priverio.web.data.messages.SblMessage
import com.priverio.web.data.models.DownloadRequest
import com.priverio.web.data.models.LogError
import com.priverio.web.data.payloads.SblDownloadRequestFailedPayload

import com.google.gson.annotations.SerializedName

/**
 * onDownloadFailed: carries the failed download request and its error
 * */
data class SblDownloadFailedEvent(
    @Transient private val downloadRequest: DownloadRequest,
    @Transient private val error: LogError
) : SblEvent() {

    @SerializedName("message")
    val message: SblMessage<SblDownloadRequestFailedPayload>

    init {
        // Equality and copy go by the request and error alone, and copy rebuilds message from them
        // in init.
        this.message = SblMessage(TYPE, SblDownloadRequestFailedPayload(downloadRequest, error))
    }

    companion object {
        private const val TYPE = "onDownloadFailed"
    }
}
