package com.priverio.rest.pojo

import com.google.gson.annotations.SerializedName

/** The body of a delete of all the user's reminders. */
class DeleteAllRemindersPojo(@SerializedName("all") val all: Boolean = true)
