/*
 * Retrofit declarations for e-mailed receipts: a list filtered by status, and a call that marks
 * processed e-mails viewed.
 */
package com.priverio.rest.api

import com.priverio.rest.model.EmailReceiptsResponse
import com.priverio.rest.network.RequestCall
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Query

/** The receipts that reached the user by e-mail. */
interface EmailsApi {
    @GET("emails")
    fun getEmails(@Query("status") status: String): RequestCall<EmailReceiptsResponse>

    @PUT("emails/processed/viewed")
    fun markProcessedEmailsViewed(): RequestCall<Void>

    /**
     * Values for the status query parameter of getEmails.
     */
    companion object {
        const val STATUS_ERROR = "error"
        const val STATUS_PROCESSED = "processed"
        const val STATUS_PROCESSING = "processing"
    }
}
