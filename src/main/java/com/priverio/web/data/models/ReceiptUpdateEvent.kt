package com.priverio.web.data.models

import com.google.gson.annotations.SerializedName as b_2

/**
 * Both fields are required; event is a plain String, so any value passes.
 */
data class ReceiptUpdateEvent(
    @field:b_2("receiptId")
    val receiptId: String,
    @field:b_2("event")
    val event: String
)
