/*
 * Gives amount, date and time as nullable strings, not parsed values; user is the only field that
 * can be reassigned.
 */
package com.priverio.core.persistence.modifiedreceipt

import com.priverio.core.persistence.BaseReceipt

/** A receipt edited on the device. */
interface ModifiedReceipt : BaseReceipt {
    val amount: String?
    val category: String?
    val currency: String?
    val date: String?
    val retailer: String?
    val time: String?
    var user: String?
}
