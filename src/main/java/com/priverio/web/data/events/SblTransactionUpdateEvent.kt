/*
 * Converts one transaction into a status result during construction and wraps it in an
 * onTransactionUpdate message. Only that message field is kept and serialized.
 */
package com.priverio.web.data.events

import com.priverio.core.analytic.Transaction
import com.priverio.web.data.messages.SblMessage
import com.priverio.web.data.models.TransactionUpdateResult
import com.priverio.web.data.payloads.SblTransactionUpdatePayload
import com.google.gson.annotations.SerializedName

// Event sent from the SDK to WebView to update status of a particular Transaction
class SblTransactionUpdateEvent(transaction: Transaction) : SblEvent() {
    @SerializedName("message")
    private val message: SblMessage<SblTransactionUpdatePayload>

    init {
        // The arguments follow the same order as in the batch statuses event: status key, local
        // id, transaction id, receipt id.
        val result = TransactionUpdateResult(
            transaction.status.key,
            transaction.localId,
            transaction.transactionId,
            transaction.receiptId
        )
        val payload = SblTransactionUpdatePayload(result)
        this.message = SblMessage(TYPE, payload)
    }

    companion object {
        private const val TYPE: String = "onTransactionUpdate"
    }
}
