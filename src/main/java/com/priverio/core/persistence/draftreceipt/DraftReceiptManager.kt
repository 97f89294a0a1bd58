/*
 * Declares the reads and writes on the user's draft receipts: reading all of them or those
 * filtered by state or processing time, ascending or descending by the isAscendingOrder flag;
 * lookups and deletions by local id or receipt id; and updates of one field each, keyed by local
 * id. Deletions, purgeRows and clearRetryColumn return an Int, while the insert and the updates
 * return a Boolean.
 */
package com.priverio.core.persistence.draftreceipt

import com.priverio.rest.model.SBFolder

/** The current user's draft receipts in the local database. */
interface DraftReceiptManager {
    fun attachManager()
    fun releaseManager()
    /**
     * The list's element type is nullable, so callers must handle null entries as well as an empty
     * list.
     */
    fun getAllReceipts(isAscendingOrder: Boolean): List<DraftReceipt?>
    fun purgeRows(): Int
    fun addDraftReceipt(draftReceipt: DraftRowReceipt): Boolean
    fun deleteByReceiptId(receiptId: String): Int
    fun deleteByLocalId(localId: Long): Int
    fun updateReceiptId(localId: Long, receiptId: String): Boolean
    fun updateStarred(localId: Long, starred: Boolean): Boolean
    fun updateExpenseType(localId: Long, expenseType: String): Boolean
    fun updateNotes(localId: Long, notes: String): Boolean
    fun addFolder(localId: Long, folder: SBFolder): Boolean
    /**
     * The result is nullable, so callers check for null before use.
     */
    fun getLastReceipt(): DraftReceipt?
    fun getReceiptByReceiptId(receiptId: String): DraftReceipt?
    fun getReceiptByLocalId(localId: Long): DraftReceipt?
    fun updateRetries(localId: Long, retries: Int): Boolean
    fun updateQueueState(localId: Long, state: QueueState): Boolean
    fun updateTransactionId(localId: Long, transactionId: String): Boolean
    fun updateState(localId: Long, state: DraftReceiptState): Boolean
    fun updateProcessingState(localId: Long, state: ProcessingTime): Boolean
    fun updateExchangeReminder(localId: Long, exchangeReminder: Boolean): Boolean
    fun updateWarrantyReminder(localId: Long, warrantyReminder: Boolean): Boolean
    fun updateImagePath(localId: Long, imagePath: String): Boolean
    fun getReceiptsByProcessingTime(processingTime: ProcessingTime, isAscendingOrder: Boolean): List<DraftReceipt?>
    fun getReceiptsByState(state: DraftReceiptState, isAscendingOrder: Boolean): List<DraftReceipt?>
    fun clearRetryColumn(): Int
}
