package com.priverio.captureflow.coordinator

import com.priverio.capturestandalone.models.BareCapturedReceiptData
import com.priverio.captureflow.dagger.CaptureFlowDaggerWrapper
import com.priverio.core.persistence.draftreceipt.DraftReceiptController

/**
 * The capture flow's hold on the draft receipts, filled from the capture flow's graph.
 */
class CaptureFlowCoordinator {

    lateinit var draftReceiptController: DraftReceiptController

    init {
        CaptureFlowDaggerWrapper.component.injectCoordinator(this)
    }

    companion object {
        /** Makes a draft receipt of each captured image. */
        @JvmStatic
        fun createDraftReceipts(coordinator: CaptureFlowCoordinator, captured: Array<BareCapturedReceiptData>) =
            captured.forEach { coordinator.draftReceiptController.createDraftReceipt(it.getReceiptFile().path, null, null) }
    }
}
