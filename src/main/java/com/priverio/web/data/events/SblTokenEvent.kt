/*
 * Wraps an access token in a setSblToken message, and the raw constructor token is used only to
 * build that message.
 */
package com.priverio.web.data.events

import com.priverio.web.data.messages.SblMessage
import com.priverio.web.data.models.Authentication
import com.priverio.web.data.payloads.SblTokenPayload
import com.google.gson.annotations.SerializedName

data class SblTokenEvent(
    @Transient private val accessToken: String
) : SblEvent() {
    @SerializedName("message")
    val message: SblMessage<SblTokenPayload> = SblMessage(
        TYPE, payload = SblTokenPayload(
            authentication = Authentication(
                accessToken
            )
        )
    )

    companion object {
        private const val TYPE: String = "setSblToken"
    }
}
