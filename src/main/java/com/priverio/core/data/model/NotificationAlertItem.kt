package com.priverio.core.data.model

/** One alert for the user: what it is about and how many items it counts. */
class NotificationAlertItem(val type: Type, val count: Int, val name: String? = null) {
    enum class Type {
        PENDING_RECEIPTS,
        FAILED_RECEIPTS,
        PROCESSING_EMAILS,
        PROCESSED_EMAILS,
        EMAIL_ERRORS,
        NON_RECEIPT_EMAILS,
        TRIGGERED_REMINDERS,
        SERVER_ALERT
    }
}
