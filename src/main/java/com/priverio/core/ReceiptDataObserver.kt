/*
 * Declares a callback told of a data event type together with the receipt involved, which may be
 * null.
 */
package com.priverio.core

import com.priverio.core.receipt.Receipt

interface ReceiptDataObserver {
    
    fun notify(type: DataEventType, receipt: Receipt?)
    
}
