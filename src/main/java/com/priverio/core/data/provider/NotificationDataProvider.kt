package com.priverio.core.data.provider

import com.priverio.core.data.DataProviderCallback
import com.priverio.core.data.model.NotificationAlertItem

/** The alerts the SDK shows the user (drafts waiting, e-mailed receipts, reminders due, the server's alerts). */
interface NotificationDataProvider {
    fun getNotificationAlertItems(listener: DataProviderCallback<List<NotificationAlertItem>>)
    fun onAllProcessedEmailsViewed()
}
