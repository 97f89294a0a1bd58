package com.priverio.web.data.models

import com.google.gson.annotations.SerializedName as b_2

/**
 * status and localId are always set; transactionId and receiptId may be null.
 */
data class TransactionUpdateResult(
    @field:b_2("status")
    val status: String,
    @field:b_2("localId")
    val localId: String,
    @field:b_2("transactionId")
    val transactionId: String?,
    @field:b_2("receiptId")
    val receiptId: String?
)
