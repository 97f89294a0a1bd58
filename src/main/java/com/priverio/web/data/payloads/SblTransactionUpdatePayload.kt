package com.priverio.web.data.payloads

import com.priverio.web.data.models.TransactionUpdateResult
import com.priverio.web.data.payloads.base.SblPayload
import com.google.gson.annotations.SerializedName as b_2

/**
 * The property is named content, but its b_2 key is "transactionUpdateResult".
 */
data class SblTransactionUpdatePayload(
    @field:b_2("transactionUpdateResult") val content: TransactionUpdateResult
) : SblPayload
