package com.priverio.web.data.events

import com.priverio.web.data.messages.SblMessage
import com.priverio.web.data.payloads.SblGetReceiptUploadStatusesPayload

import com.google.gson.annotations.SerializedName as b_2

/**
 * getReceiptUploadStatuses: request for the receipt upload statuses
 * */
data class SblGetReceiptUploadStatusesEvent(
    @b_2("message")
    val message: SblMessage<SblGetReceiptUploadStatusesPayload>
    ) : SblEvent()
