package com.priverio.web.data.payloads

import com.priverio.web.data.models.TransactionUpdateResult
import com.priverio.web.data.payloads.base.SblPayload
import com.google.gson.annotations.SerializedName

/**
 * The property is named content, but its JSON key is "transactionUpdateResult".
 */
data class SblTransactionUpdatePayload(
    @field:SerializedName("transactionUpdateResult") val content: TransactionUpdateResult
) : SblPayload
