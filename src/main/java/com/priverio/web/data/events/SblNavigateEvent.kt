/*
 * Data class wrapping a typed navigate payload, which Gson maps to the "message" key.
 */
package com.priverio.web.data.events

import com.priverio.web.data.messages.SblMessage
import com.priverio.web.data.payloads.SblNavigatePayload
import com.google.gson.annotations.SerializedName

data class SblNavigateEvent(
    @SerializedName("message")
    val message: SblMessage<SblNavigatePayload>
) : SblEvent()
