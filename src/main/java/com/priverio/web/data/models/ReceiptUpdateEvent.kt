/*
 * Gson model pairing a receipt id with an event string, both declared non-null.
 */
package com.priverio.web.data.models

import com.google.gson.annotations.SerializedName

data class ReceiptUpdateEvent(
    @field:SerializedName("receiptId")
    val receiptId: String,
    @field:SerializedName("event")
    val event: String
)
