package com.priverio.web.data.events

import com.priverio.web.data.messages.SblMessage
import com.priverio.web.data.payloads.SblGetReceiptUploadStatusesPayload

import com.google.gson.annotations.SerializedName

/**
 * getReceiptUploadStatuses: request for the receipt upload statuses
 * */
data class SblGetReceiptUploadStatusesEvent(
    @SerializedName("message")
    val message: SblMessage<SblGetReceiptUploadStatusesPayload>
    ) : SblEvent()
