package com.priverio.rest.model.clientInfo

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every flag defaults to false, so reminders stay off unless set explicitly.
 */
data class Reminders(
  @field:b_2("enableReturnReminders") val enableReturnReminders: Boolean = false,
  @field:b_2("enableWarrantyReminders") val enableWarrantyReminders: Boolean = false,
  @field:b_2("showReminders") val showReminders: Boolean = false
)
