/*
 * Builds the alert list from the draft controller, e-mail responses and counts passed in, fetching
 * nothing over the network itself, so callers gather the e-mail and count inputs first.
 */
package com.priverio.core.helper

import com.priverio.core.data.model.NotificationAlertItem
import com.priverio.core.data.model.NotificationAlertItem.Type
import com.priverio.core.persistence.draftreceipt.DraftReceiptController
import com.priverio.rest.model.EmailReceiptsResponse

/** Puts together the user's alerts: one item for each kind that counts something, then the server's own alerts. */
object NotificationHelper {
    @JvmStatic
    fun populateAlertList(
        draftReceiptController: DraftReceiptController,
        serverAlerts: List<String>?,
        nonReceiptEmailCount: Int,
        emailErrors: EmailReceiptsResponse?,
        processedEmails: EmailReceiptsResponse?,
        processingEmails: EmailReceiptsResponse?,
        triggeredReminderCount: Int
    ): List<NotificationAlertItem> {
        // This fixed order is the order of the result; a null draft list counts as 0.
        val counts = listOf(
            Type.PENDING_RECEIPTS to (draftReceiptController.getPendingDraftReceipts()?.size ?: 0),
            Type.FAILED_RECEIPTS to (draftReceiptController.getErrorDraftReceipts()?.size ?: 0),
            Type.PROCESSING_EMAILS to count(processingEmails),
            Type.PROCESSED_EMAILS to count(processedEmails),
            Type.EMAIL_ERRORS to count(emailErrors),
            Type.NON_RECEIPT_EMAILS to nonReceiptEmailCount,
            Type.TRIGGERED_REMINDERS to triggeredReminderCount
        )
        // Kinds counting 0 or less are dropped, and each server alert string follows as its own
        // item with count 1. For example, 2 pending drafts, every other count 0 and alerts ["A"]
        // give PENDING_RECEIPTS(2) then SERVER_ALERT(1, "A").
        return counts.filter { it.second > 0 }.map { NotificationAlertItem(it.first, it.second) } +
            serverAlerts.orEmpty().map { NotificationAlertItem(Type.SERVER_ALERT, 1, it) }
    }

    /**
     * Prefers the response's count, then its list size, then 0; a response with no count and 3
     * e-mails gives 3.
     */
    private fun count(emails: EmailReceiptsResponse?): Int = emails?.count ?: emails?.emails?.size ?: 0
}
