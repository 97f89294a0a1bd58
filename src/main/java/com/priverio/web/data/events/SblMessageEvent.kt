/*
 * Wraps a plain log string in a logMessage payload; the raw string is transient, and the
 * serialized key message holds the wrapped SblMessage instead.
 */
package com.priverio.web.data.events

import com.priverio.web.data.messages.SblMessage
import com.priverio.web.data.payloads.SblLogMessagePayload

import com.google.gson.annotations.SerializedName

/**
 * logMessage: carries a generic log message
 * */
data class SblMessageEvent(
    @Transient private val message: String
) : SblEvent() {

    @SerializedName("message")
    val logMessage: SblMessage<SblLogMessagePayload>

    init {
        this.logMessage = SblMessage(TYPE, SblLogMessagePayload(message))
    }

    companion object {
        private const val TYPE = "logMessage"
    }
}
