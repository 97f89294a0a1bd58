/*
 * Holds a receipt update message under the "message" key and exposes its nested event string as a
 * typed value.
 */
package com.priverio.web.data.events

import com.priverio.web.data.messages.SblMessage
import com.priverio.web.data.payloads.SblReceiptUpdateEventPayload
import com.google.gson.annotations.SerializedName

data class SblOnReceiptEvent(
    @SerializedName("message")
    val message: SblMessage<SblReceiptUpdateEventPayload>
) : SblEvent() {
    /**
     * Recomputed on every read from the nested event string, and nullable.
     */
    internal val eventType: ReceiptUpdateEventType?
        get() = ReceiptUpdateEventType.fromJsonKey(message.payload.receiptUpdateEvent.event)
}
