/*
 * Adds a generic payload, serialized as "payload", next to the inherited type tag.
 */
package com.priverio.web.data.messages

import com.google.gson.annotations.SerializedName

class SblMessage<P>(
    type: String,
    @SerializedName("payload")
    val payload: P
) : SblBaseMessage(type)
