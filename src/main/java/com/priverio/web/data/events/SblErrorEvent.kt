package com.priverio.web.data.events

import com.priverio.web.data.messages.SblMessage
import com.priverio.web.data.models.LogError
import com.priverio.web.data.payloads.SblLogErrorPayload

import com.google.gson.annotations.SerializedName

/**
 * logError: carries an error with an optional code, a title, a message and whether it is fatal
 * */
data class SblErrorEvent(
    @Transient private val code: String?,
    @Transient private val title: String,
    @Transient private val message: String,
    @Transient private val isFatal: Boolean
) : SblEvent() {

    /**
     * Serialized under "message" although it is named logError, because the constructor parameter
     * "message" already holds the plain text. A null code is passed through unchanged.
     */
    @SerializedName("message")
    val logError: SblMessage<SblLogErrorPayload>

    init {
        this.logError = SblMessage(TYPE, SblLogErrorPayload(LogError(code, title, message, isFatal)))
    }

    companion object {
        private const val TYPE = "logError"
    }
}
