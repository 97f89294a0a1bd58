package com.priverio.web

import android.content.Context
import com.priverio.capturestandalone.models.BareCapturedReceiptData
import com.priverio.core.persistence.draftreceipt.DraftReceiptController
import com.priverio.core.receipt.upload.ReceiptUploadWorker
import com.priverio.web.dagger.WebDaggerWrapper

/**
 * Turns the capture screens' receipts into draft receipts and starts their upload.
 */
class ReceiptProcessor {

    lateinit var draftReceiptController: DraftReceiptController

    init {
        WebDaggerWrapper.getComponent().injectClass(this)
    }

    /**
     * @return the new drafts' local ids, in the order of the captures
     */
    fun startReceiptProcessing(capturedReceipts: Array<BareCapturedReceiptData>, context: Context): List<String> =
        capturedReceipts.map { captured ->
            val localId = draftReceiptController.createDraftReceipt(captured.getReceiptFile().path, null, null)
            ReceiptUploadWorker.startDirectDraftReceiptUpload(context, localId)
            localId.toString()
        }
}
