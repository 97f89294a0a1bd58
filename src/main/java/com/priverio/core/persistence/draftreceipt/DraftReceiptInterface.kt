package com.priverio.core.persistence.draftreceipt

import com.priverio.core.persistence.BaseReceipt

/** A receipt captured on the device and waiting for its upload. */
interface DraftReceipt : BaseReceipt {
    var user: String?
    var retries: Int
    val transactionId: String?
    val state: DraftReceiptState?
    var imagePath: String?
    val queueState: QueueState?
    val processingState: ProcessingTime?
    val externalAccountTransactionId: String?
}
