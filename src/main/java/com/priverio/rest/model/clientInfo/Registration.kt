package com.priverio.rest.model.clientInfo

import com.google.gson.annotations.SerializedName as b_2

/**
 * Each flag defaults to false when omitted from the constructor; receiptAccountEmail has no
 * default.
 */
data class Registration(
  @field:b_2("receiptAccountEmail") val receiptAccountEmail: String?,
  @field:b_2("requireReceiptAccount") val requireReceiptAccount: Boolean = false,
  @field:b_2("requireEmails") val requireEmails: Boolean = false,
  @field:b_2("showRegistration") val showRegistration: Boolean = false
)
