package com.priverio.rest.api

import com.priverio.rest.model.ReceiptStatus
import com.priverio.rest.network.RequestCall
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** A receipt's processing status, the server holding the call until it changes or the wait is over. */
interface LongPollingApi {
    @GET("transactions/{transactionId}/status")
    fun longPolling(@Path("transactionId") transactionId: String, @Query("timeout") timeoutSeconds: Long): RequestCall<ReceiptStatus>
}
