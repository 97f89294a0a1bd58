/*
 * Wraps the given capture local ids in a CaptureResult payload inside an onCaptureComplete
 * message, which Gson serializes beside the inherited scope.
 */
package com.priverio.web.data.events

import com.priverio.web.data.messages.SblMessage
import com.priverio.web.data.models.CaptureResult
import com.priverio.web.data.payloads.SblCaptureCompletePayload

import com.google.gson.annotations.SerializedName

/**
 * onCaptureComplete: carries the local ids of the captures
 * */
class SblCaptureCompleteEvent(localIds: List<String>) : SblEvent() {

    @SerializedName("message")
    private val message: SblMessage<SblCaptureCompletePayload>

    init {
        // An empty list still yields an event, because nothing here checks the ids.
        message = SblMessage(TYPE, SblCaptureCompletePayload(CaptureResult(localIds)))
    }

    companion object {
        private const val TYPE = "onCaptureComplete"
    }
}
