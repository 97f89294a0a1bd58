package com.priverio.rest.model.reminder

/** What a reminder is created or updated with: the receipt, the day it falls on (yyyy-MM-dd) and its text. */
class ReminderBody(val receiptID: String?, val reminderDate: String?, val text: String?)
