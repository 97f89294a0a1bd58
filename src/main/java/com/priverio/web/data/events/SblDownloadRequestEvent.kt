package com.priverio.web.data.events

import com.priverio.web.data.messages.SblMessage
import com.priverio.web.data.payloads.SblDownloadRequestPayload

import com.google.gson.annotations.SerializedName as b_2

/**
 * Download request carrying a DownloadRequestPayload
 * */
data class SblDownloadRequestEvent(

    @b_2("message")
    val message: SblMessage<SblDownloadRequestPayload>
    ) : SblEvent()
