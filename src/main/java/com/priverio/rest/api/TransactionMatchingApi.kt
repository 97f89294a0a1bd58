package com.priverio.rest.api

import com.priverio.rest.model.SBReceiptList
import com.priverio.rest.network.RequestCall
import retrofit2.http.GET
import retrofit2.http.QueryMap

/** The receipts a bank transaction may match, by the search filter's terms. */
interface TransactionMatchingApi {
    @GET("receipts")
    fun getListReceipt(@QueryMap filter: Map<String, String>): RequestCall<SBReceiptList>
}
