package com.priverio.web.data.payloads

import com.priverio.web.data.models.ReceiptUpdateEvent
import com.priverio.web.data.payloads.base.SblPayload
import com.google.gson.annotations.SerializedName

/**
 * Holds one non-null ReceiptUpdateEvent under the JSON key "receiptUpdateEvent".
 */
data class SblReceiptUpdateEventPayload(
    @field:SerializedName("receiptUpdateEvent") val receiptUpdateEvent: ReceiptUpdateEvent
) : SblPayload
