/*
 * Models a receipt processing status that lists rendered receipts, each with an id and a render
 * URL.
 */
package com.priverio.rest.model

import java.io.Serializable

class ReceiptStatus: Serializable {
    var status: String? = null
    var receiptList: List<RenderedReceipt>? = null
    var expectedProcessingTime: String? = null
    var id: String? = null

    /**
     * Null when the list is null or empty.
     */
    fun extractFirstReceiptId() = receiptList?.firstOrNull()?.id

    class RenderedReceipt: Serializable {
        var id: String? = null
        var renderURL: String? = null
    }
}
