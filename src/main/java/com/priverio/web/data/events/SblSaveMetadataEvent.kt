/*
 * Data class wrapping a typed save-metadata payload, which Gson maps to the "message" key.
 */
package com.priverio.web.data.events

import com.priverio.web.data.messages.SblMessage
import com.priverio.web.data.payloads.SblSaveMetadataPayload
import com.google.gson.annotations.SerializedName

data class SblSaveMetadataEvent(
    @SerializedName("message")
    val message: SblMessage<SblSaveMetadataPayload>
) : SblEvent()
