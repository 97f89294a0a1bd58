package com.priverio.core.persistence.draftreceipt

/** Told when the draft receipt it follows (by id) changes during its upload. */
interface DraftReceiptChangedListener {
    val draftId: Long

    fun onDraftReceiptChanged(draftReceipt: DraftReceipt)
}
