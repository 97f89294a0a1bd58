package com.priverio.core.data.provider

import com.priverio.rest.model.EmailReceiptsResponse

/**
 * The receipts that reached the user by e-mail, by state. The getters call the server and wait for it (null when the
 * call fails): call them off the main thread.
 */
interface EmailDataProvider {
    fun getEmailErrors(): EmailReceiptsResponse?
    fun getProcessedEmails(): EmailReceiptsResponse?
    fun getProcessingEmails(): EmailReceiptsResponse?
    fun onAllProcessedEmailsViewed()
}
