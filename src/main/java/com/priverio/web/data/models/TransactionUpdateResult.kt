/*
 * Gson model of a transaction update outcome; status and localId are declared non-null, while
 * transactionId and receiptId may be null.
 */
package com.priverio.web.data.models

import com.google.gson.annotations.SerializedName

data class TransactionUpdateResult(
    @field:SerializedName("status")
    val status: String,
    @field:SerializedName("localId")
    val localId: String,
    @field:SerializedName("transactionId")
    val transactionId: String?,
    @field:SerializedName("receiptId")
    val receiptId: String?
)
