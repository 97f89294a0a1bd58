/*
 * Builds a cancellation event whose serialized message holds only its type, beside the scope
 * inherited from SblEvent.
 */
package com.priverio.web.data.events

import com.priverio.web.data.messages.SblBaseMessage

import com.google.gson.annotations.SerializedName

/**
 * onCaptureCancelled: event carrying only the message type
 * */
class SblCaptureCancelledEvent : SblEvent() {

    @SerializedName("message")
    private val message: SblBaseMessage

    init {
        // Every instance carries the same fixed type and no payload.
        this.message = SblBaseMessage(TYPE)
    }

    companion object {
        private const val TYPE = "onCaptureCancelled"
    }
}
