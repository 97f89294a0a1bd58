package com.priverio.rest.pojo

import com.google.gson.annotations.SerializedName

/** The body of a batch delete of reminders. */
class DeleteRemindersPojo(@SerializedName("reminderIDs") val reminderIds: List<String>)
