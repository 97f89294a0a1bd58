package com.priverio.rest.model.clientInfo

import com.google.gson.annotations.SerializedName as b_2

/**
 * The webModuleOptions field carries the tag "webSDKOptions"; every other tag matches its field
 * name.
 */
data class Policy(
  @field:b_2("clientInfo") val clientInfo: ClientInfo,
  @field:b_2("featureOptions") val featureOptions: FeatureOptions?,
  @field:b_2("receiptEmailDomainsAndAliases") val receiptEmailDomainsAndAliases: List<ReceiptEmailDomainsAndAlias>?,
  @field:b_2("webSDKOptions") val webModuleOptions: WebModuleOptions
)
