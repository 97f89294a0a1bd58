package com.priverio.rest.model.reminder

/** The reminders asked for by their status. */
enum class RemindersByStatus {
    triggeredReminders,
    untriggeredReminders
}
