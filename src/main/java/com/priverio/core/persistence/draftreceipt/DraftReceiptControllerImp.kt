/*
 * Keeps local draft receipts in step with the upload flow: it writes a captured image to a temp
 * file, inserts a pending draft row for the signed-in user, and then moves that row through
 * states, retry counts and server ids as status responses arrive. Every database call goes through
 * useDraftReceiptManager, which attaches the manager before the block and releases it after.
 * openSession and closeSession bracket a batch of calls: while keepConnectionOpened is true, the
 * manager stays attached and the per-call attach and release are skipped. Once a server receipt id
 * is known, the local image file is deleted and its stored path cleared.
 */
package com.priverio.core.persistence.draftreceipt

import android.os.Looper
import com.priverio.core.analytic.AnalyticsTracker
import com.priverio.core.analytic.TransactionEvent
import com.priverio.core.persistence.StorageDirectories
import com.priverio.core.persistence.session.SessionStore
import com.priverio.rest.model.ReceiptStatus
import okhttp3.internal.io.FileSystem
import okio.BufferedSink
import okio.BufferedSource
import okio.buffer
import logging.AppLogger
import java.io.File
import java.util.Locale

internal class DraftReceiptControllerImp(
    private val draftReceiptManager: DraftReceiptManager,
    private val sessionStore: SessionStore,
    private val fileSystem: FileSystem,
    private val analyticsTracker: AnalyticsTracker,
    private val storage: StorageDirectories
) :
    DraftReceiptController {
    companion object {
        /**
         * Prefix and extension of the image files written by the stream-based createDraftReceipt;
         * a millisecond timestamp and an underscore go between them.
         */
        private const val TEMP_FILE_NAME = "RECEIPT_IMG_"
        private const val TEMP_FILE_EXT = ".tmp"
    }

    /**
     * True between openSession and closeSession; while set, attachDraftReceiptManager and
     * releaseDraftReceiptManager do nothing, so the manager stays attached across calls.
     */
    private var keepConnectionOpened = false

    /**
     * Resets one draft's retry counter to 0, the same reset onRetryToCreateReceipt performs.
     */
    override fun clearRetries(localId: Long) {
        useDraftReceiptManager {
            draftReceiptManager.updateRetries(localId, 0)
        }
    }

    override fun createDraftReceipt(
        bufferedSource: BufferedSource,
        externalAccountTransactionId: String?,
        expenseType: String?
    ): Long {
        // Builds a name such as RECEIPT_IMG_<millis>_.tmp, placed in the storage directory below.
        val fileName = StringBuilder()
            .append(TEMP_FILE_NAME)
            .append(System.currentTimeMillis())
            .append("_")
            .append(TEMP_FILE_EXT).toString()

        val file = File(storage.storageDirectory, fileName)
        // Any failure creating the file or opening its sink ends the call with -1, the same
        // sentinel the path-based overload returns on failure.
        val bufferedSourceSink: BufferedSink = try {
            file.createNewFile()
            fileSystem.sink(file).buffer()
        } catch (e: Exception) {//sad path
            AppLogger.d(e)
            return -1L
        }

        try {
            // use closes the sink whether or not writeAll throws, so the file is flushed and
            // closed before its path is stored.
            bufferedSourceSink.use {
                it.writeAll(bufferedSource) //write image to path
                it.flush()
            }
        } catch (e: Exception) {//sad path
            AppLogger.d(e)
            return -1L
        }

        // Hands the absolute path to the overload below, which creates the database row.
        return createDraftReceipt(file.absolutePath, externalAccountTransactionId, expenseType)
    }

    override fun clearRetries() {
        useDraftReceiptManager {
            draftReceiptManager.clearRetryColumn()
        }
    }


    /**
     * Returns -1 when there is no signed-in user, when the insert fails, or when the last receipt
     * cannot be read back; otherwise it returns the new row's local id.
     */
    override fun createDraftReceipt(
        imagePath: String,
        externalAccountTransactionId: String?,
        expenseType: String?
    ): Long =
        sessionStore.userIdentifier?.let { userIdentifier ->
            val draftReceipt = DraftRowReceipt().apply {
                this.imagePath = imagePath
                setExternalAccountTransactionId(externalAccountTransactionId)
                setState(DraftReceiptState.PENDING)
                this.user = userIdentifier
                this.expenseType = expenseType
            }
            useDraftReceiptManager {
                // Before each insert, every completed draft is deleted, so finished rows do not
                // accumulate.
                draftReceiptManager.getReceiptsByState(DraftReceiptState.COMPLETED, true).filterNotNull().forEach {
                    draftReceiptManager.deleteByLocalId(it.id)
                }

                // After a successful insert, the new row's id comes from getLastReceipt, which
                // relies on this insert being the most recent row.
                val addedDraftReceipt = if (draftReceiptManager.addDraftReceipt(draftReceipt)) {
                    draftReceiptManager.getLastReceipt()
                } else {
                    null
                }

                addedDraftReceipt?.let {
                    // The analytics event is sent only for a row that was read back.
                    analyticsTracker.trackEvent(
                        TransactionEvent(),
                        TransactionEvent.buildMap(it)
                    )
                    it.id
                } ?: -1L
            }
        } ?: -1L

    private fun attachDraftReceiptManager() {
        if (keepConnectionOpened.not())
            draftReceiptManager.attachManager()
    }

    // Returns false only when an existing file could not be deleted.
    private fun deleteFileAndContainingFolderIfEmpty(filePath: String?): Boolean {
        var deleted = true
        // A null or blank path counts as success, as does a path whose file no longer exists.
        if (!filePath.isNullOrBlank()) {
            File(filePath).let {
                if (it.exists()) it else null
            }?.let { file ->
                AppLogger.info("File was deleted %s", filePath)
                //delete file
                deleted = file.delete()
                //check if folder is empty then delete folder
                file.parent?.let { parentPath ->
                    File(parentPath).let {
                        // The parent folder is removed only if it is now empty; the result of that
                        // delete is ignored and does not change the return value.
                        if (it.exists() && it.isDirectory && it.listFiles()?.isEmpty() == true) it else null
                    }?.delete()
                }
            }
        }
        return deleted
    }


    private fun releaseDraftReceiptManager() {
        if (!keepConnectionOpened)
            draftReceiptManager.releaseManager()
    }


    /**
     * Attaches the manager, runs the block, then releases the manager and returns the block's
     * value.
     */
    private fun <T> useDraftReceiptManager(block: () -> T): T {
        attachDraftReceiptManager()
        return block().also { releaseDraftReceiptManager() }
    }

    override fun closeSession() {
        // Releases only if a session was open, so calling it twice, or without openSession, does
        // nothing.
        if (keepConnectionOpened) {
            keepConnectionOpened = false
            draftReceiptManager.releaseManager()
        }
    }

    override fun deleteDraftReceipt(localId: Long): Int =
        useDraftReceiptManager {
            draftReceiptManager.deleteByLocalId(localId)
        }

    override fun getDraftReceipt(localId: Long): DraftReceipt? =
        useDraftReceiptManager {
            draftReceiptManager.getReceiptByLocalId(localId)
        }

    override fun getErrorDraftReceipts(): List<DraftReceipt?>? =
        useDraftReceiptManager {
            draftReceiptManager.getReceiptsByState(DraftReceiptState.ERROR, isAscendingOrder = true)
        }

    override fun getPendingDraftReceipts(): List<DraftReceipt?>? =
        useDraftReceiptManager {
            draftReceiptManager.getReceiptsByState(DraftReceiptState.PENDING, isAscendingOrder = true)
        }

    override fun getReceiptByProcessingState(state: ProcessingTime): List<DraftReceipt?>? =
        useDraftReceiptManager {
            draftReceiptManager.getReceiptsByProcessingTime(state, isAscendingOrder = true)
        }

    override fun onDraftReceiptCompleted(localId: Long) {
        useDraftReceiptManager {
            draftReceiptManager.updateState(localId, DraftReceiptState.COMPLETED)
        }
    }

    override fun onDraftReceiptFailed(localId: Long, considerErrorState: Boolean) {
        useDraftReceiptManager {
            // A missing row counts as 0 retries, so the first failure stores 1, and a row with 2
            // retries becomes 3. The state becomes ERROR only when considerErrorState is set.
            val retries = (draftReceiptManager.getReceiptByLocalId(localId)?.retries ?: 0) + 1
            draftReceiptManager.updateRetries(localId, retries)
            if (considerErrorState) {
                draftReceiptManager.updateState(localId, DraftReceiptState.ERROR)
            }
        }
    }

    override fun onReceiptCreated(localId: Long, receiptId: String) {
        useDraftReceiptManager {
            draftReceiptManager.updateState(localId, DraftReceiptState.CREATED)
            draftReceiptManager.updateReceiptId(localId, receiptId)

            //delete the file and clean
            val receipt = draftReceiptManager.getReceiptByLocalId(localId)
            draftReceiptManager.updateImagePath(localId, "")
            receipt?.imagePath.let {
                if (deleteFileAndContainingFolderIfEmpty(it))
                    AppLogger.info("the image file: $it has been deleted.")
            }
        }
    }

    override fun onReceiptFailedToUpdateMetadata(localId: Long) {
        useDraftReceiptManager {
            draftReceiptManager.updateState(localId, DraftReceiptState.PENDING_META_DATA)
        }
    }

    override fun onRetryToCreateReceipt(localId: Long) {
        useDraftReceiptManager {
            // Nothing happens for an unknown id; otherwise the draft goes back to PENDING with its
            // retry count reset.
            draftReceiptManager.getReceiptByLocalId(localId)?.let {
                draftReceiptManager.updateState(localId, DraftReceiptState.PENDING)
                draftReceiptManager.updateRetries(localId, 0)
            }
        }
    }

    override fun onTransactionCreated(localId: Long, response: ReceiptStatus): String? {
        // Throws when called on the main thread, because the update below runs its database work
        // synchronously.
        if (Looper.getMainLooper().thread == Thread.currentThread()) {
            throw IllegalStateException("DraftReceiptControllerImp#onTransactionCreated can not be run in the UI THREAD")
        }
        AppLogger.info("Transaction id object %s", response.toString())
        updateDraftReceiptFromReceiptStatus(localId, response)
        // Returns the transaction id as stored after the update, which is the first id received
        // and not necessarily response.id.
        return draftReceiptManager.getReceiptByLocalId(localId)?.transactionId
    }

    override fun openSession() {
        if (keepConnectionOpened.not()) {
            keepConnectionOpened = true
            draftReceiptManager.attachManager()
        }
    }

    /**
     * Only non-null fields are written. Folders are passed to addFolder one by one, and null
     * folder entries are skipped.
     */
    override fun updateDraftReceipt(draftReceipt: DraftReceipt) {
        useDraftReceiptManager {
            draftReceipt.imagePath?.let {
                draftReceiptManager.updateImagePath(draftReceipt.id, it)
            }
            draftReceipt.expenseType?.let {
                draftReceiptManager.updateExpenseType(draftReceipt.id, it)
            }
            draftReceipt.state?.let {
                draftReceiptManager.updateState(draftReceipt.id, it)
            }
            draftReceipt.starred?.let {
                draftReceiptManager.updateStarred(draftReceipt.id, it)
            }
            draftReceipt.folders?.forEach {
                if (it != null) {
                    draftReceiptManager.addFolder(draftReceipt.id, it)
                }
            }
            draftReceipt.note?.let {
                draftReceiptManager.updateNotes(draftReceipt.id, it)
            }
            draftReceipt.exchangeReminder?.let {
                draftReceiptManager.updateExchangeReminder(draftReceipt.id, it)
            }
            draftReceipt.warrantyReminder?.let {
                draftReceiptManager.updateWarrantyReminder(draftReceipt.id, it)
            }
        }
    }

    override fun updateDraftReceiptFromReceiptStatus(localId: Long, receiptStatus: ReceiptStatus) {
        useDraftReceiptManager {
            //the id can be null in the response; only store it when the draft has none yet
            receiptStatus.id?.let {
                if (draftReceiptManager.getReceiptByLocalId(localId)?.transactionId == null) {
                    draftReceiptManager.updateTransactionId(localId, it)
                }
            }

            // The status string is lowercased with a fixed locale before QueueState.fromString; an
            // absent status leaves queueState null and skips the queue update.
            val queueState = receiptStatus.status?.lowercase(Locale.CANADA)?.let {
                QueueState.fromString(it)
            }
            queueState?.let {
                draftReceiptManager.updateQueueState(localId, it)
            }

            // The processing state is updated only when expectedProcessingTime is present and
            // fromString yields a value.
            val processingTime = receiptStatus.expectedProcessingTime?.let {
                ProcessingTime.fromString(it)
            }

            processingTime?.let {
                draftReceiptManager.updateProcessingState(localId, it)
            }

            val result = receiptStatus.extractFirstReceiptId()
            if (result.isNullOrEmpty()) {
                //no receipt id yet: derive the draft state from the queue state
                val state = DraftReceiptState.fromQueueState(queueState)

                draftReceiptManager.updateState(localId, state)
            } else {
                // With a receipt id, onReceiptCreated sets CREATED, stores the id and deletes the
                // image file, so no queue-derived state is written.
                this@DraftReceiptControllerImp.onReceiptCreated(localId, result)
            }
        }
    }

}
