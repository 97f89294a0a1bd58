/*
 * Derives whether a draft receipt carries a non-empty transaction id.
 */
package com.priverio.core.persistence.draftreceipt

val DraftReceipt.hasTransactionId: Boolean
    get() = this.transactionId?.run{ length > 0 } ?: false
