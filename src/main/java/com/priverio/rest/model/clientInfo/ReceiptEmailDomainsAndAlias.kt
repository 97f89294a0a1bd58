/*
 * One email domain entry with its aliases; every field is nullable, so absent JSON keys stay null.
 */
package com.priverio.rest.model.clientInfo

import com.google.gson.annotations.SerializedName

data class ReceiptEmailDomainsAndAlias(
  @field:SerializedName("emailDomain") val emailDomain: String?,
  @field:SerializedName("id") val id: String?,
   @field:SerializedName("aliases")  val aliases: List<String>?
)
