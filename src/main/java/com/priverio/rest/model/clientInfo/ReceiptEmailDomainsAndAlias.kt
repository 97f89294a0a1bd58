package com.priverio.rest.model.clientInfo

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field is nullable, so callers must handle a missing domain, id or alias list.
 */
data class ReceiptEmailDomainsAndAlias(
  @field:b_2("emailDomain") val emailDomain: String?,
  @field:b_2("id") val id: String?,
   @field:b_2("aliases")  val aliases: List<String>?
)
