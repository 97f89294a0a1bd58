/*
 * Registration flags read by Gson; absent flags read as false, since both the Kotlin defaults and
 * an unset JVM boolean field are false.
 */
package com.priverio.rest.model.clientInfo

import com.google.gson.annotations.SerializedName

data class Registration(
  @field:SerializedName("receiptAccountEmail") val receiptAccountEmail: String?,
  @field:SerializedName("requireReceiptAccount") val requireReceiptAccount: Boolean = false,
  @field:SerializedName("requireEmails") val requireEmails: Boolean = false,
  @field:SerializedName("showRegistration") val showRegistration: Boolean = false
)
