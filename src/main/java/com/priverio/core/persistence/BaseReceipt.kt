/*
 * Read side of a locally stored receipt: starred is read-only and changes through setStarred,
 * while receiptId and expenseType are writable.
 */
package com.priverio.core.persistence

import com.priverio.rest.model.SBFolder
import java.sql.Timestamp

/** A receipt row kept on the device. */
interface BaseReceipt {
    val id: Long
    var receiptId: String?
    val starred: Boolean?
    fun setStarred(starred: Boolean)
    var expenseType: String?
    val note: String?
    val folders: List<SBFolder>?
    val exchangeReminder: Boolean?
    val warrantyReminder: Boolean?
    val timestamp: Timestamp?
}
