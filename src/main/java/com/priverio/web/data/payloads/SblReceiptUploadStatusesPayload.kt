/*
 * Carries a declared non-null list of TransactionUpdateResult values under the JSON key
 * "receiptUploadStatuses" as an SblPayload.
 */
package com.priverio.web.data.payloads

import com.priverio.web.data.models.TransactionUpdateResult
import com.priverio.web.data.payloads.base.SblPayload
import com.google.gson.annotations.SerializedName

data class SblReceiptUploadStatusesPayload(
    @field:SerializedName("receiptUploadStatuses") val receiptUploadStatuses: List<TransactionUpdateResult>
) : SblPayload
