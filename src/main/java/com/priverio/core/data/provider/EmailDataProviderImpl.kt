/*
 * Fetches e-mailed receipts by status with one blocking call per status, and tells the server that
 * all processed e-mails were seen with a call whose outcome is ignored. The three getters share
 * emails(), which turns a failed response or an IOException into null.
 */
package com.priverio.core.data.provider

import com.priverio.rest.SBError
import com.priverio.rest.api.EmailsApi
import com.priverio.rest.api.LongPollingApi
import com.priverio.rest.model.EmailReceiptsResponse
import com.priverio.rest.network.HttpResponse
import java.io.IOException

class EmailDataProviderImpl(
    private val emailsApi: EmailsApi,
    private val longPollingApi: LongPollingApi
) : EmailDataProvider {

    override fun getEmailErrors(): EmailReceiptsResponse? = emails(EmailsApi.STATUS_ERROR)

    override fun getProcessedEmails(): EmailReceiptsResponse? = emails(EmailsApi.STATUS_PROCESSED)

    override fun getProcessingEmails(): EmailReceiptsResponse? = emails(EmailsApi.STATUS_PROCESSING)

    override fun onAllProcessedEmailsViewed() {
        // Enqueued with a background callback that ignores both outcomes, so the caller learns
        // nothing back.
        emailsApi.markProcessedEmailsViewed().enqueue(object : BackgroundCallBack<Void>() {
            override fun onResponse(response: HttpResponse<Void>) {}

            override fun onFailure(error: SBError) {}
        })
    }

    private fun emails(status: String): EmailReceiptsResponse? = try {
        // execute() blocks, and a response that is not a success gives null; exceptions other than
        // IOException propagate to the caller.
        emailsApi.getEmails(status).execute().takeIf { it.isSuccess }?.responseObject
    } catch (e: IOException) {
        null
    }
}
