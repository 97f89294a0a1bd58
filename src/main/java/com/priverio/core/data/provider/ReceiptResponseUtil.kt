/*
 * Copies a server receipt detail response into an editable SBReceiptEditDetail, reading the
 * receipt, display and edit parts of the response. Monetary values become strings, or null when
 * absent. User-submitted net total and taxes take precedence over the extracted ones.
 */
package com.priverio.core.data.provider

import com.priverio.core.data.model.SBReceiptEditDetail
import com.priverio.rest.model.SBReceiptDetailResponse

object ReceiptResponseUtil {

    /**
     * A helper method to prepare a [SBReceiptEditDetail] from a [SBReceiptDetailResponse]
     * @param receiptResponse [SBReceiptDetailResponse] object retrieved from server
     * @param categoryCode String value to be set as default value for [SBReceiptEditDetail.categoryCode]
     * @return A [SBReceiptEditDetail]
     */
    fun generateReceiptEditDetailFromReceiptDetailResponse(receiptResponse: SBReceiptDetailResponse, categoryCode: String): SBReceiptEditDetail {
        val sbReceiptEditDetail = SBReceiptEditDetail()
        // Expense type, notes, folders and category are set only when shared metadata exists; a
        // null or empty receipt category falls back to the given categoryCode.
        if (receiptResponse.receipt.sharedMetaData != null) {
            sbReceiptEditDetail.expenseType = receiptResponse.receipt.sharedMetaData.expenseType
            sbReceiptEditDetail.notes = receiptResponse.receipt.sharedMetaData.note
            sbReceiptEditDetail.folders = receiptResponse.receipt.sharedMetaData.folders
            if (receiptResponse.receipt.sharedMetaData.receiptCategory.isNullOrEmpty()) {
                sbReceiptEditDetail.categoryCode = categoryCode
            } else {
                sbReceiptEditDetail.categoryCode = receiptResponse.receipt.sharedMetaData.receiptCategory
            }
        }
        sbReceiptEditDetail.safeDate = receiptResponse.receipt.receiptDate
        val amount = receiptResponse.receipt.total?.grand
        // The amount is the grand total as text, null when the total or its grand value is
        // missing.
        sbReceiptEditDetail.amount = if (amount != null) "$amount" else null
        sbReceiptEditDetail.currency = receiptResponse.receipt.total?.currencyCode
        sbReceiptEditDetail.countryCode = receiptResponse.receipt.country
        sbReceiptEditDetail.receiptImage = receiptResponse.display.original.url
        sbReceiptEditDetail.taxAmount = receiptResponse.edit.taxAmount?.toString()
        sbReceiptEditDetail.tipAmount = receiptResponse.edit.tipAmount?.toString()
        sbReceiptEditDetail.subTotalAmount = receiptResponse.edit.subTotalAmount?.toString()
        // The user-submitted net total wins; the extracted total's value is used only when the
        // user value is null.
        val netTotalAmount = receiptResponse.receipt.userSubmittedData?.netTotalAmount
            ?: receiptResponse.receipt.total?.netTotalAmount
        sbReceiptEditDetail.netTotalAmount = netTotalAmount?.toString()
        // Taxes follow the same precedence, but the count is taken from the extracted taxes: 2
        // extracted and 3 user-submitted give taxes of size 3 and a count of 2, and no extracted
        // taxes give 0.
        sbReceiptEditDetail.taxes = receiptResponse.receipt.userSubmittedData?.taxes ?: receiptResponse.receipt?.taxes
        sbReceiptEditDetail.numExtractedTaxes = receiptResponse.receipt?.taxes?.size ?: 0
        if (sbReceiptEditDetail.expenseType.isNullOrEmpty()) {
            sbReceiptEditDetail.expenseType = receiptResponse.receipt.sharedMetaData?.expenseType
        }
        // Retailer becomes an empty string rather than null when there is no merchant or merchant
        // name.
        sbReceiptEditDetail.retailer = receiptResponse.receipt.merchant?.name ?: ""
        sbReceiptEditDetail.id = receiptResponse.receipt.id
        return sbReceiptEditDetail
    }

}
