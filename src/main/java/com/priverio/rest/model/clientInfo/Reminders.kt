/*
 * Reminder switches parsed by Gson; because every parameter has a default, Kotlin also gives this
 * class a no-argument constructor.
 */
package com.priverio.rest.model.clientInfo

import com.google.gson.annotations.SerializedName

data class Reminders(
  @field:SerializedName("enableReturnReminders") val enableReturnReminders: Boolean = false,
  @field:SerializedName("enableWarrantyReminders") val enableWarrantyReminders: Boolean = false,
  @field:SerializedName("showReminders") val showReminders: Boolean = false
)
