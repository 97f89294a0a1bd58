package com.priverio.core.persistence.draftreceipt

import com.priverio.rest.model.ReceiptStatus
import okio.BufferedSource

/**
 * Tracks receipts captured on the device while they are uploaded. Each draft is identified by its
 * local db Long id, returned by both createDraftReceipt overloads, which differ only in the image
 * source. That id is separate from the String receipt id the API assigns (passed to
 * onReceiptCreated) and from the transaction id returned by onTransactionCreated. Retries are
 * counted per draft: onDraftReceiptFailed raises the count only when shouldRetry is true. The
 * no-argument clearRetries acts on every draft at the max, while the overload with an id clears
 * one. List getters may return null, so callers must handle both null and empty.
 */
interface DraftReceiptController {
    /**
     * Method that adds a new Receipt entry into the DB using the image path
     * @param imagePath the local image path for the receipt
     * @param externalAccountTransactionId the external account transaction id for the receipt
     * @param expenseType the ExpenseType for the receipt
     * @return the local db id of the new receipt
     */
    fun createDraftReceipt(imagePath: String, externalAccountTransactionId: String?, expenseType: String?): Long

    /**
     * Method that adds a new Receipt entry into the DB using the buffered source
     * @param bufferedSource the buff source for the image
     * @param externalAccountTransactionId the external account transaction id for the receipt
     * @param expenseType the ExpenseType for the receipt
     * @return the local db id of the new receipt
     */
    fun createDraftReceipt(bufferedSource: BufferedSource, externalAccountTransactionId: String?, expenseType: String?): Long

    /**
     * Method that updates the information of the receipt, after it has been uploaded to the
     * cloud
     * @param draftReceipt updated draft receipt data
     */
    fun updateDraftReceipt(draftReceipt: DraftReceipt)

    /**
     * Method that clears all the draft receipts that have reached the max number of retries
     */
    fun clearRetries()

    /**
     * Method that clears the max number of retries attribute for the given draft receipt id.
     * @param id the id of the draft receipt
     */
    fun clearRetries(id: Long)
    /**
     * Method that updates a receipt by the given id to come only with a draft transaction, also with
     * a number of retries set to 0
     * @param id the id of the draft receipt
     */
    fun onRetryToCreateReceipt(id: Long)

    /**
     * Method that updates a receipt by the given id to be completed
     * @param id the id of the draft receipt
     */
    fun onDraftReceiptCompleted(id: Long)

    /**
     * Method that updates a receipt by the given id to be complete
     * @param id the id of the draft receipt
     * @param receiptId the id of the newly created receipt in the api
     */
    fun onReceiptCreated(id: Long, receiptId: String)

    /**
     * Method that updates a receipt by the given id after its metadata failed to update
     * @param id the id of the draft receipt
     */
    fun onReceiptFailedToUpdateMetadata(id: Long)

    /**
     * Method that updates a receipt by the given id to be complete
     * @param localId the id of the draft receipt
     * @return the API transaction id for the newly created receipt
     */
    fun onTransactionCreated(localId: Long, receiptStatus: ReceiptStatus): String?

    /**
     * Method that updates a receipt by the given id to have an error on processing
     * @param id the id of the draft receipt
     * @param shouldRetry flag indicating if the number of retries should be increased
     */
    fun onDraftReceiptFailed(id: Long, shouldRetry: Boolean)

    /**
     * Method that gets a draft receipt by the given id on the db
     * @param localId the id of the draft receipt
     */
    fun getDraftReceipt(localId: Long): DraftReceipt?

    /**
     * Method that gets all the draft receipts on the db that still have to be processed
     * @return the list of draft receipts
     */
    fun getPendingDraftReceipts(): List<DraftReceipt?>?

    /**
     * Method that gets all the draft receipts on the db that have an error
     * @return the list of draft receipts
     */
    fun getErrorDraftReceipts(): List<DraftReceipt?>?

    /**
     * Method that gets the transaction Id from the api and updates it in the db
     */
    fun updateDraftReceiptFromReceiptStatus(id: Long, receiptStatus: ReceiptStatus)

    /**
     * Method that deletes a draft receipt by the given id
     * @param localId the id of the draft receipt
     * @return the total number of rows deleted ( should be 1 )
     */
    fun deleteDraftReceipt(localId: Long): Int

    fun openSession()

    fun closeSession()

    /**
     * Method that gets the draft receipts in the given processing state
     */
    fun getReceiptByProcessingState(state: ProcessingTime): List<DraftReceipt?>?
}
