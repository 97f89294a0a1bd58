package com.priverio.web.data.events

import com.priverio.web.data.messages.SblMessage
import com.priverio.web.data.payloads.SblDownloadRequestPayload

import com.google.gson.annotations.SerializedName

/**
 * Download request carrying a DownloadRequestPayload
 * */
data class SblDownloadRequestEvent(

    @SerializedName("message")
    val message: SblMessage<SblDownloadRequestPayload>
    ) : SblEvent()
