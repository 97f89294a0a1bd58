package com.priverio.rest.model

/** Counts of the user's resources (as asked for). */
class UserCountsResponse(
    val triggeredReminders: TriggeredReminders? = null,
    val failedInboxSyncs: FailedInboxSyncs? = null
) {
    class TriggeredReminders(val reminders: Int = 0)

    class FailedInboxSyncs(val inboxSyncs: Int = 0)
}
