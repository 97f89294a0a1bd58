package com.priverio.rest.model.reminder

/** A page of reminders. */
class ReminderList(val reminders: List<Reminder> = emptyList())
