/*
 * Wraps a single optional Receipt, which defaults to null when absent.
 */
package com.priverio.rest.model.receipt.dto

data class ReceiptDetailDataResponse(
        val receipt: Receipt? = null
)
