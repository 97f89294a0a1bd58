/*
 * Builds a status mapping message for the WebView from a list of transactions. Each transaction
 * becomes one result record during construction, so only the finished message is kept and
 * serialized.
 */
package com.priverio.web.data.events

import com.priverio.core.analytic.Transaction
import com.priverio.web.data.messages.SblMessage
import com.priverio.web.data.models.TransactionUpdateResult
import com.priverio.web.data.payloads.SblReceiptUploadStatusesPayload
import com.google.gson.annotations.SerializedName

// Event sent from the SDK to WebView including mapping of localId to transactionId and receiptId
class SblReceiptUploadStatusesEvent(transactions: List<Transaction>) : SblEvent() {
    @SerializedName("message")
    private val message: SblMessage<SblReceiptUploadStatusesPayload>

    init {
        // Presized to the input count; an empty list still yields a message with an empty result
        // list.
        val results = ArrayList<TransactionUpdateResult>(transactions.size)
        for (transaction in transactions) {
            results.add(
                TransactionUpdateResult(
                    transaction.status.key,
                    transaction.localId,
                    transaction.transactionId,
                    transaction.receiptId
                )
            )
        }

        val payload = SblReceiptUploadStatusesPayload(results)
        this.message = SblMessage(TYPE, payload)
    }

    companion object {
        /**
         * Fixed type tag written into the message next to the payload.
         */
        private const val TYPE: String = "receiptUploadStatuses"
    }
}
