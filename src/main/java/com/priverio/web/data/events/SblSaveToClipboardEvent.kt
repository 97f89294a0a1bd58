/*
 * Data class wrapping a typed clipboard payload, which Gson maps to the "message" key.
 */
package com.priverio.web.data.events

import com.priverio.web.data.messages.SblMessage
import com.priverio.web.data.payloads.SblSaveToClipboardPayload
import com.google.gson.annotations.SerializedName

data class SblSaveToClipboardEvent(
    @SerializedName("message")
    val message: SblMessage<SblSaveToClipboardPayload>
) : SblEvent()
