/*
 * Retrofit declarations for receipt endpoints. They list receipts with a filter map, read a
 * receipt's detail and its data, and upload a multipart image with its metadata. They also edit
 * receipts, set a duplicate status, delete one receipt or many, search merchants and fetch e-mail
 * content. Each call returns a RequestCall typed to its response, and bodies without a model use
 * Gson JsonObject.
 */
package com.priverio.rest.api

import com.google.gson.JsonObject
import com.priverio.rest.model.MerchantsResponse
import com.priverio.rest.model.ReceiptStatus
import com.priverio.rest.model.SBReceiptDetailResponse
import com.priverio.rest.model.SBReceiptList
import com.priverio.rest.model.receipt.dto.ReceiptDetailDataResponse
import com.priverio.rest.network.RequestCall
import com.priverio.rest.pojo.DeleteReceiptsPojo
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/** The user's receipts: list, detail, upload, edit, delete. */
interface ReceiptsApi {
    /**
     * Each map entry becomes one query parameter, so the filter keys must be the server's
     * parameter names.
     */
    @GET("receipts")
    fun getListReceipt(@QueryMap filter: Map<String, String>): RequestCall<SBReceiptList>

    @GET("receipts/{receiptId}")
    fun getReceiptDetail(@Path("receiptId") receiptId: String, @Query("date") todayDate: String): RequestCall<SBReceiptDetailResponse>

    @GET("receipts/{receiptId}/data")
    fun getReceiptDetailData(@Path("receiptId") receiptId: String?): RequestCall<ReceiptDetailDataResponse>

    /**
     * The image and both metadata parts may be null. Retrofit leaves a null part out of the
     * request, while the sent time is always included.
     */
    @Multipart
    @POST("receipts")
    fun uploadReceipt(
        @Part image: MultipartBody.Part?,
        @Part userSentTime: MultipartBody.Part,
        @Part privateMetaData: MultipartBody.Part?,
        @Part sharedMetaData: MultipartBody.Part?
    ): RequestCall<ReceiptStatus>

    @PUT("receipts/{receiptId}")
    fun updateEditReceipt(@Path("receiptId") receiptId: String?, @Body edit: Any): RequestCall<JsonObject>

    @PUT("receipts/{receiptId}/metadata")
    fun updateReceipt(@Path("receiptId") receiptId: String, @Body update: JsonObject): RequestCall<JsonObject>

    @PUT("receipts/{receiptId}/duplicateStatus")
    fun keepReceiptDuplicates(@Path("receiptId") receiptId: String?, @Body body: JsonObject): RequestCall<Void>

    @DELETE("receipts/{receiptId}")
    fun deleteReceipt(@Path("receiptId") receiptId: String): RequestCall<JsonObject>

    @HTTP(method = "DELETE", path = "receipts", hasBody = true)
    fun deleteReceipts(@Body receiptIds: DeleteReceiptsPojo): RequestCall<JsonObject>

    @GET("merchants")
    fun getMerchantsList(@Query("name") name: String): RequestCall<MerchantsResponse>

    @GET
    fun getReceiptEmailContent(@Url url: String): RequestCall<ResponseBody>
}
