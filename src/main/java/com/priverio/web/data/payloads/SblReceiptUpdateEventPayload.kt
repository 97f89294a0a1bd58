package com.priverio.web.data.payloads

import com.priverio.web.data.models.ReceiptUpdateEvent
import com.priverio.web.data.payloads.base.SblPayload
import com.google.gson.annotations.SerializedName as b_2

/**
 * Holds one non-null ReceiptUpdateEvent under the b_2 key "receiptUpdateEvent".
 */
data class SblReceiptUpdateEventPayload(
    @field:b_2("receiptUpdateEvent") val receiptUpdateEvent: ReceiptUpdateEvent
) : SblPayload
