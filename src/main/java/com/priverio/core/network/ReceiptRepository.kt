/*
 * Declares the receipt operations the app can run: delete, fetch detail, update, merchant lookup
 * and duplicate handling. Each one returns a LiveDataRequestResult that callers observe, except
 * invalidateReceiptCaches, which returns nothing and lets callers mark cached receipt data stale
 * by id.
 */
package com.priverio.core.network

import com.priverio.core.network.livedata.LiveDataRequestResult
import com.priverio.rest.model.SBReceiptDetail
import com.priverio.rest.model.SBReceiptDetailResponse
import com.priverio.rest.model.receipt.data.ReceiptData
import com.google.gson.JsonObject

interface ReceiptRepository {

    fun deleteReceipt(receiptId: String):
                LiveDataRequestResult<Void>

    fun deleteMultipleReceipts(receiptIds: List<String>):
                LiveDataRequestResult<JsonObject>

    fun getReceiptDetailResponse(receiptId: String):
                LiveDataRequestResult<SBReceiptDetailResponse>

    fun getReceiptDetailDataResponse(receiptId: String):
                LiveDataRequestResult<ReceiptData>

    fun getMerchantList(filterText: String?):
                LiveDataRequestResult<List<String>>

    fun keepReceiptDuplicates(receiptId: String):
                LiveDataRequestResult<Void>

    fun updateReceipt(receiptDetail: SBReceiptDetail?):
                LiveDataRequestResult<JsonObject>

    /**
     * Takes any number of ids, including none, and returns nothing to observe.
     */
    fun invalidateReceiptCaches(vararg receiptIds: String)
}
