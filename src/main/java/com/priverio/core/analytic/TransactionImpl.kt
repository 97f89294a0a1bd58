/*
 * Immutable Transaction value built either from explicit fields or from a DraftReceipt, whose
 * state the companion helper maps to a Status.
 */
package com.priverio.core.analytic

import com.priverio.core.persistence.draftreceipt.DraftReceipt
import com.priverio.core.persistence.draftreceipt.DraftReceiptState
import com.priverio.core.persistence.draftreceipt.hasTransactionId
import java.io.Serializable

class TransactionImpl(
    override val status: Transaction.Status,
    override val transactionId: String?,
    override val externalTransactionId: String?,
    override val receiptId: String?,
    override val userId: String?,
    override val localId: String,
    override val error: Transaction.Error
) : Transaction, Serializable {

    /**
     * Copies the draft's ids, turns its id into a string for localId and derives the status from
     * the draft's state.
     */
    constructor(
        draftReceipt: DraftReceipt,
        transactionError: Transaction.Error
    ) : this(
        getStatusBasedOnDraftState(draftReceipt),
        draftReceipt.transactionId,
        draftReceipt.externalAccountTransactionId,
        draftReceipt.receiptId,
        draftReceipt.user,
        draftReceipt.id.toString(),
        transactionError
    )

    companion object {
        private fun getStatusBasedOnDraftState(draftReceipt: DraftReceipt) = when (draftReceipt.state) {
            DraftReceiptState.ERROR -> Transaction.Status.FAILED
            // A pending draft that already has a transaction id is reported as PROCESSING; without
            // one it is still UPLOADING.
            DraftReceiptState.PENDING -> if (draftReceipt.hasTransactionId) Transaction.Status.PROCESSING else Transaction.Status.UPLOADING
            // CREATED, PENDING_META_DATA and COMPLETED all map to COMPLETED; any other state falls
            // through to UNKNOWN.
            DraftReceiptState.CREATED,
            DraftReceiptState.PENDING_META_DATA,
            DraftReceiptState.COMPLETED -> Transaction.Status.COMPLETED
            else -> Transaction.Status.UNKNOWN
        }
    }
}
