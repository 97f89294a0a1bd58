/*
 * Base for all messages, carrying the type tag serialized as "type".
 */
package com.priverio.web.data.messages

import com.google.gson.annotations.SerializedName

open class SblBaseMessage(
    @SerializedName("type")
    val type: String
)
