/*
 * Uploads draft receipt images in a WorkManager worker, then follows the server's processing by
 * long polling until each draft completes or fails. doWork handles either one draft (direct mode)
 * or every pending draft. processPendingReceipt checks the image file and shrinks it if it is over
 * the size limit. It then uploads the image, or goes straight to polling when the draft already
 * has a transaction id. Responses go through TransactionCallback subclasses, which merge the
 * status into the stored draft, re-read it and branch on its state: pending drafts are polled
 * again, while created or completed ones have their metadata sent. Each notified change reaches
 * the listeners kept in the process-wide MasterDraftReceiptStatusListener, filtered by draft id,
 * and through notifyListeners it is also tracked as an analytics event when a tracker was
 * injected.
 */
package com.priverio.core.receipt.upload

import android.annotation.SuppressLint
import android.content.Context
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.priverio.core.CoreDaggerWrapper
import com.priverio.core.analytic.AnalyticsTracker
import com.priverio.core.analytic.Transaction
import com.priverio.core.analytic.TransactionEvent
import com.priverio.core.data.provider.ReceiptDataProvider
import com.priverio.core.persistence.draftreceipt.DraftReceipt
import com.priverio.core.persistence.draftreceipt.DraftReceiptChangedListener
import com.priverio.core.persistence.draftreceipt.DraftReceiptController
import com.priverio.core.persistence.draftreceipt.DraftReceiptState
import com.priverio.core.persistence.draftreceipt.QueueState
import com.priverio.core.persistence.draftreceipt.hasTransactionId
import com.priverio.internal.utils.imagemanipulation.ImageFileSizeRestrictor
import com.priverio.rest.SBError
import com.priverio.rest.model.PrivateMetaData
import com.priverio.rest.model.ReceiptStatus
import com.priverio.rest.model.SBFolder
import com.priverio.rest.model.SharedMetaData
import com.priverio.rest.model.receipt.ReceiptUpdate
import com.priverio.rest.network.HttpResponse
import com.google.gson.JsonObject
import logging.AppLogger
import java.io.File
import java.util.Locale
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * @suppress
 */
class ReceiptUploadWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    /**
     * Analytics Tracker used to report analytics
     */

    lateinit var analyticsTracker: AnalyticsTracker

    /**
     * Draft Receipt Controller instance
     */

    lateinit var draftReceiptController: DraftReceiptController

    /**
     * Receipt data provider instance which is used to process pending receipts
     */

    lateinit var receiptDataProvider: ReceiptDataProvider

    /**
     * Dependencies come from the Dagger component. If it is not ready, the IllegalStateException
     * is only logged and the lateinit fields stay unset, so doWork returns failure instead of
     * throwing.
     */
    init {
        try {
            CoreDaggerWrapper.getComponent().injectService(this)
        } catch (exception: IllegalStateException) {
            AppLogger.d(exception)
        }
    }

    /**
     * A singleton shared by every worker instance and by the companion's add and remove methods,
     * so listeners outlive a single worker run. The concurrent queue lets listeners be added or
     * removed while callbacks iterate over it on other threads.
     */
    object MasterDraftReceiptStatusListener {
        private val mListeners = ConcurrentLinkedQueue<DraftReceiptChangedListener>()

        fun addDraftReceiptStatusListener(listener: DraftReceiptChangedListener) {
            mListeners.add(listener)
        }

        /**
         * Only listeners whose draftId equals the draft's id are called; a draft with no matching
         * listener is dropped silently.
         */
        fun notifyChildren(draftReceipt: DraftReceipt) {
            mListeners.forEach { listener ->
                if (listener.draftId == draftReceipt.id) {
                    listener.onDraftReceiptChanged(draftReceipt)
                }
            }
        }

        fun removeDraftReceiptStatusListener(listener: DraftReceiptChangedListener) {
            mListeners.remove(listener)
        }
    }

    /**
     * Shared response handling for both the upload and the long-poll requests. Subclasses supply
     * the error reported for a malformed response, plus what to do on a retry and on a pending
     * state.
     */
    abstract inner class TransactionCallback(
        private val draftReceipt: DraftReceipt
    ) : com.priverio.rest.network.Callback<ReceiptStatus> {

        /**
         * Unrecoverable errors fail the draft permanently and report BAD_REQUEST. Other errors are
         * recorded with the non-terminal false flag.
         */
        override fun onFailure(e: SBError?) {
            if (isUnrecoverable(e)) {
                val transactionError = Transaction.Error.BAD_REQUEST
                failDraftReceiptAndNotifyWithError(draftReceipt.id, transactionError)
            } else {
                draftReceiptController.onDraftReceiptFailed(draftReceipt.id, false)

                // The draft is re-read after onDraftReceiptFailed, so the retry check uses the
                // stored retries value rather than the one captured when the callback was built.
                val updatedDraftReceipt =
                    draftReceiptController.getDraftReceipt(draftReceipt.id) ?: return

                // Once retries reaches MAX_PENDING_RECEIPT_RETRIES (20), nothing further is
                // scheduled and no listener is notified.
                if (updatedDraftReceipt.retries < MAX_PENDING_RECEIPT_RETRIES)
                    handleRetry(updatedDraftReceipt)
            }
        }

        /**
         * A null body, a missing id or an unrecognised status each fail the draft permanently with
         * the subclass's invalidResponseError.
         */
        override fun onResponse(response: HttpResponse<ReceiptStatus>?) {
            val receiptStatus = response?.responseObject

            if (receiptStatus == null || !isValidProcessingResponse(receiptStatus))
                return failDraftReceiptAndNotifyWithError(draftReceipt.id, invalidResponseError)

            // The controller merges the status into the stored draft; the draft is then re-read so
            // the state branch sees the merged state.
            draftReceiptController.updateDraftReceiptFromReceiptStatus(draftReceipt.id, receiptStatus)

            val updatedDraftReceipt = draftReceiptController.getDraftReceipt(draftReceipt.id) ?: return

            // COMPLETED is handled like CREATED, so metadata is also sent for drafts the server
            // reports as complete. Any other state reaches the empty else branch and produces no
            // notification.
            when (updatedDraftReceipt.state) {
                DraftReceiptState.COMPLETED,
                DraftReceiptState.CREATED -> handleCreatedState(updatedDraftReceipt)

                DraftReceiptState.PENDING,
                DraftReceiptState.PENDING_META_DATA -> handlePendingState(updatedDraftReceipt)

                DraftReceiptState.ERROR,
                DraftReceiptState.UNKNOWN -> handleErrorState(updatedDraftReceipt)

                else -> {}
            }
        }

        /**
         * Listeners hear about the created draft before its metadata update is sent. The draft is
         * marked completed only when that update answers or when there is nothing to send.
         */
        open fun handleCreatedState(updatedDraft: DraftReceipt) {
            notifyListeners(updatedDraft)
            processAdditionalDraftReceiptInfo(updatedDraft.id)
        }

        /**
         * The reported error comes from the queue state; for example, STOPPED maps to
         * STOPPED_ON_SERVER.
         */
        open fun handleErrorState(updatedDraft: DraftReceipt) {
            notifyListeners(updatedDraft, updatedDraft.queueState.asTransactionError())
        }

        abstract val invalidResponseError: Transaction.Error

        abstract fun handleRetry(updatedDraft: DraftReceipt)

        abstract fun handlePendingState(updatedDraft: DraftReceipt)


        override fun runOnUiThread(): Boolean {
            return false
        }
    }

    /**
     * Handles the response to an image upload.
     */
    inner class UploadCallback(draftReceipt: DraftReceipt) : TransactionCallback(draftReceipt) {

        override val invalidResponseError = Transaction.Error.UPLOAD_INVALID_RESPONSE

        /**
         * Polling starts only if the merged status left the draft with a transaction id; otherwise
         * startActiveListening returns without sending a request.
         */
        override fun handlePendingState(updatedDraft: DraftReceipt) {
            notifyListeners(updatedDraft)
            startActiveListening(updatedDraft.id)
        }

        /**
         * A recoverable upload failure reruns all of processPendingReceipt, including the file
         * checks and a possible resize.
         */
        override fun handleRetry(updatedDraft: DraftReceipt) {
            processPendingReceipt(updatedDraft.id)
        }
    }

    /**
     * Handles each long-poll response; a pending result enqueues another poll.
     */
    inner class LongPollingCallback(draftReceipt: DraftReceipt) : TransactionCallback(draftReceipt) {

        override val invalidResponseError = Transaction.Error.POLL_INVALID_RESPONSE

        /**
         * Listeners are notified without an analytics event. The poll is recorded as a
         * non-terminal failure, so repeated pending answers consume the same retries budget that
         * startActiveListening checks, and polling stops at 20.
         */
        override fun handlePendingState(updatedDraft: DraftReceipt) {
            MasterDraftReceiptStatusListener.notifyChildren(updatedDraft)
            draftReceiptController.onDraftReceiptFailed(updatedDraft.id, false)
            startActiveListening(updatedDraft.id)
        }

        /**
         * A failed poll is retried by polling again, not by uploading again.
         */
        override fun handleRetry(updatedDraft: DraftReceipt) {
            startActiveListening(updatedDraft.id)
        }
    }

    @SuppressLint("RestrictedApi")
    override fun doWork(): Result = when {
        // Missing injection makes the run fail instead of throwing on lateinit access.
        !::draftReceiptController.isInitialized || !::receiptDataProvider.isInitialized -> {
            AppLogger.e("ReceiptUploadWorker: Draft Receipt Controller or/and Receipt Data Provider are not initialized")
            Result.failure()
        }

        // Direct mode needs the flag to be a real Boolean true. A missing key or a value of
        // another type falls through to the all-pending branch.
        inputData.keyValueMap.let { map ->
            val directUpload = map[DIRECT_DRAFT_RECEIPT_UPLOAD]

            directUpload is Boolean && directUpload
        } -> {
            // A missing or non-Long id becomes -1, so nothing is processed, yet the run still
            // returns success.
            val receiptId = inputData.keyValueMap[DRAFT_RECEIPT_ID].let { it as? Long } ?: -1L

            if (receiptId != -1L)
                processPendingReceipt(receiptId)

            Result.success()
        }

        else -> {
            processPendingReceipts()
            Result.success()
        }
    }

    /**
     * Null and any other queue state map to UNKNOWN.
     */
    private fun QueueState?.asTransactionError() = when (this) {
        QueueState.STOPPED -> Transaction.Error.STOPPED_ON_SERVER
        QueueState.FAILED -> Transaction.Error.FAILED_ON_SERVER
        else -> Transaction.Error.UNKNOWN
    }

    /**
     * Any one of these counts as metadata worth sending: a non-empty expense type, a non-empty
     * note or at least one folder.
     */
    private fun doesDraftHaveMetaData(draftReceipt: DraftReceipt): Boolean {
        val expenseType: String? = draftReceipt.expenseType
        val note: String? = draftReceipt.note
        val folders: List<SBFolder> = draftReceipt.folders.orEmpty()

        return !expenseType.isNullOrEmpty() || !note.isNullOrEmpty() || folders.isNotEmpty()
    }

    /**
     * The true flag marks a terminal failure, unlike the false used for retries. Listeners get the
     * re-read draft, and nothing is sent if the draft no longer exists.
     */
    private fun failDraftReceiptAndNotifyWithError(receiptId: Long, errorType: Transaction.Error) {
        draftReceiptController.onDraftReceiptFailed(receiptId, true)
        val updatedDraftReceipt = draftReceiptController.getDraftReceipt(receiptId)
        notifyListeners(updatedDraftReceipt, errorType)
    }

    /**
     * Because && binds tighter than ||, this reads as 9011, or 9005, or 9001 without a throwable.
     * So a 9001 carrying a throwable is retried, and a null error yields a null code and is
     * retried too.
     */
    private fun isUnrecoverable(error: SBError?): Boolean {
        val errorCode = error?.code

        return errorCode == 9011L || errorCode == 9005L ||
                errorCode == 9001L && error?.throwable == null
    }

    /**
     * The status text is lowercased before parsing. A response is valid only if it has an id,
     * either direct or the first extracted one, and a status that parses to a known QueueState.
     */
    private fun isValidProcessingResponse(receiptStatus: ReceiptStatus): Boolean {
        val status = receiptStatus.status?.let { status ->
            QueueState.fromString(status.lowercase(Locale.CANADA))
        }

        return (receiptStatus.id != null || receiptStatus.extractFirstReceiptId() != null) &&
                status != null && status != QueueState.UNKNOWN
    }

    /**
     * Null drafts are ignored. Listeners are always notified, but analytics is skipped when the
     * tracker was not injected.
     */
    private fun notifyListeners(
        updatedDraftReceipt: DraftReceipt?,
        transactionError: Transaction.Error = Transaction.Error.NO_ERROR
    ) {
        updatedDraftReceipt ?: return

        MasterDraftReceiptStatusListener.notifyChildren(updatedDraftReceipt)

        if (::analyticsTracker.isInitialized) {
            analyticsTracker.trackEvent(
                TransactionEvent(),
                TransactionEvent.buildMap(updatedDraftReceipt, transactionError)
            )
        }
    }

    /**
     * Without a server receipt id or any metadata, the draft is completed at once. Otherwise the
     * folder ids (null ids dropped), expense type and note go out as one metadata update.
     */
    private fun processAdditionalDraftReceiptInfo(draftReceiptId: Long) {
        val draftReceipt = draftReceiptController.getDraftReceipt(draftReceiptId) ?: return
        val receiptId = draftReceipt.receiptId

        if (receiptId.isNullOrEmpty() || !doesDraftHaveMetaData(draftReceipt)) {
            draftReceiptController.onDraftReceiptCompleted(draftReceipt.id)

            return
        }

        val folderIds = draftReceipt.folders.orEmpty().mapNotNull { it.id }
        val expense = ReceiptUpdate.ExpenseType.expenseTypeOrNull(draftReceipt.expenseType)
        val note = draftReceipt.note
        val receiptUpdate = ReceiptUpdate.ofMetadata(
            receiptId, ReceiptUpdate.SharedMetaData(folderIds, expense, note)
        )

        receiptDataProvider.updateReceipt(receiptUpdate).enqueue(
            object : com.priverio.rest.network.Callback<JsonObject> {
                // A failed metadata update is recorded through its own controller call, and the
                // draft is not marked completed here.
                override fun onFailure(e: SBError?) {
                    AppLogger.e(e?.message)
                    draftReceiptController.onReceiptFailedToUpdateMetadata(draftReceipt.id)
                }

                // Any response, including a null one, completes the draft.
                override fun onResponse(response: HttpResponse<JsonObject>?) {
                    draftReceiptController.onDraftReceiptCompleted(draftReceipt.id)
                }

                override fun runOnUiThread(): Boolean {
                    return false
                }
            }
        )
    }

    private fun processPendingReceipt(draftReceiptId: Long) {
        val draftReceipt = draftReceiptController.getDraftReceipt(draftReceiptId) ?: return

        // A draft that already has a transaction id was uploaded earlier, so only polling resumes
        // for it.
        val uploadFile = !draftReceipt.hasTransactionId
        val file = draftReceipt.imagePath?.let { path -> File(path) }

        // A missing path or a missing file fails the draft permanently.
        if (file == null || !file.exists())
            return failDraftReceiptAndNotifyWithError(
                draftReceipt.id, Transaction.Error.UPLOAD_CANCELLED_NO_IMAGE
            )

        // Images larger than 5 MB have to be shrunk before uploading
        val restrictedSizeFile = when {
            // 5_242_880 is 5 × 1024 × 1024 bytes. Shrinking is attempted only for drafts still to
            // be uploaded. A 6 MB image is replaced by the restricted copy: the stored path
            // switches to the new file and the original is deleted.
            file.length() > 5_242_880L && uploadFile -> {
                ImageFileSizeRestrictor.restrictSize(file)?.also { newFile ->
                    updateDraftReceiptImageFile(draftReceipt, newFile)
                }
            }

            else -> null
        }

        when {
            // An oversized image with no restricted copy fails permanently. Shrinking is skipped
            // for drafts that already have a transaction id, so such a draft with a large image
            // also ends here instead of polling.
            file.length() > 5_242_880L && restrictedSizeFile == null ->
                failDraftReceiptAndNotifyWithError(
                    draftReceipt.id, Transaction.Error.UPLOAD_CANCELLED_BIG_IMAGE
                )

            uploadFile -> {
                // Falls back to the original file when it was within the limit.
                val fileToUpload = restrictedSizeFile ?: file
                val callback = UploadCallback(draftReceipt)
                val privateMetadata = PrivateMetaData(draftReceipt.externalAccountTransactionId)
                // Only the expense type is passed at upload time; the note and folders are sent
                // after creation through processAdditionalDraftReceiptInfo.
                val sharedMetadata = SharedMetaData.buildMetadata(draftReceipt.expenseType, null, null)

                receiptDataProvider.uploadReceiptImage(
                    fileToUpload,
                    privateMetadata,
                    sharedMetadata,
                    callback
                )
            }

            else -> startActiveListening(draftReceipt.id)
        }
    }

    private fun processPendingReceipts() {
        // Retries are reset for each pending draft before it is processed, so every bulk run gives
        // each draft a fresh budget of 20 attempts.
        val pendingReceipts = draftReceiptController.getPendingDraftReceipts().orEmpty().filterNotNull()

        pendingReceipts.forEach { receipt ->
            draftReceiptController.clearRetries(receipt.id)
            processPendingReceipt(receipt.id)
        }
    }

    private fun startActiveListening(draftReceiptId: Long) {
        val draftReceipt = draftReceiptController.getDraftReceipt(draftReceiptId) ?: return

        val transactionId = draftReceipt.transactionId

        // Polling needs a non-empty transaction id, a non-error state and fewer than 20 retries;
        // otherwise it stops without notifying anyone.
        if (
            !transactionId.isNullOrEmpty() &&
            draftReceipt.state != DraftReceiptState.ERROR &&
            draftReceipt.retries < MAX_PENDING_RECEIPT_RETRIES
        ) {
            val request = receiptDataProvider.getReceiptLongPolling(transactionId)
            val callback = LongPollingCallback(draftReceipt)

            request.enqueue(callback)
        }

    }

    /**
     * The old file is deleted before the path switch, and the changed draft object is then
     * persisted through the controller.
     */
    private fun updateDraftReceiptImageFile(draftReceipt: DraftReceipt, newImageFile: File) {
        val oldImageFile = draftReceipt.imagePath?.let { path -> File(path) }
        oldImageFile?.delete()
        draftReceipt.imagePath = newImageFile.absolutePath

        draftReceiptController.updateDraftReceipt(draftReceipt)
    }

    /**
     * Entry points that enqueue the worker and register or remove draft listeners.
     */
    companion object {

        /**
         * Key used to pass in the draft receipt Id in the work manager
         */

        private const val DRAFT_RECEIPT_ID = "DRAFT_RECEIPT_ID"

        /**
         * Work tag added to every upload request
         */

        const val RECEIPT_UPLOAD_WORK_TAG = "RECEIPT_UPLOAD_WORK_TAG"

        /**
         * Key used to check if the service should only process the draft receipt specified
         * in the job params
         */

        private const val DIRECT_DRAFT_RECEIPT_UPLOAD = "DIRECT_DRAFT_RECEIPT_UPLOAD"

        /**
         * Maximum number of retries for a pending draft receipt
         */

        private const val MAX_PENDING_RECEIPT_RETRIES = 20

        private var debugDisableUploadFileSizeCheck: Boolean = false


        /**
         * Add a draft Receipt change client
         *
         * @param listener Draft Receipt changed listener used to notify the calling party
         * about changes to the draft receipt
         */

        fun addOnDraftReceiptChangedListener(listener: DraftReceiptChangedListener) {
            MasterDraftReceiptStatusListener.addDraftReceiptStatusListener(listener)
        }

        /**
         * Remove draft receipt changed listener
         *
         * @param listener Draft Receipt changed listener to be removed
         */

        fun removeDraftReceiptChangedListener(listener: DraftReceiptChangedListener) {
            MasterDraftReceiptStatusListener.removeDraftReceiptStatusListener(listener)
        }

        /**
         * Start uploading the specified draft receipt
         *
         * @param context           Context used to obtain the WorkManager instance
         * @param draftReceiptId    Id of the draft receipt to be uploaded
         */

        fun startDirectDraftReceiptUpload(context: Context, draftReceiptId: Long) {
            AppLogger.info("Start Direct Draft Upload")
            val data = workDataOf(
                DRAFT_RECEIPT_ID to draftReceiptId,
                DIRECT_DRAFT_RECEIPT_UPLOAD to true,
            )
            // Each call enqueues a fresh tagged one-time request rather than unique work, so
            // repeated calls can queue several worker runs.
            val request = OneTimeWorkRequest.Builder(ReceiptUploadWorker::class.java)
                .setInputData(data)
                .addTag(RECEIPT_UPLOAD_WORK_TAG)
                .build()
            val workManager = WorkManager.getInstance(context)
            workManager.enqueue(request)
        }

        /**
         * Start uploading all pending draft receipts
         *
         * @param context Context used to obtain the WorkManager instance
         */

        fun startPendingDraftReceiptsUpload(context: Context) {
            // The false flag sends the worker down the branch that processes every pending draft.
            val data = workDataOf(DIRECT_DRAFT_RECEIPT_UPLOAD to false)
            val request = OneTimeWorkRequest.Builder(ReceiptUploadWorker::class.java)
                .setInputData(data)
                .addTag(RECEIPT_UPLOAD_WORK_TAG)
                .build()
            val workManager = WorkManager.getInstance(context)
            workManager.enqueue(request)
        }
    }

}
