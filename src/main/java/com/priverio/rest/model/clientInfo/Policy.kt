/*
 * Holds the client policy parsed by Gson, each property filled from its SerializedName key, so
 * webModuleOptions reads the JSON key webSDKOptions.
 */
package com.priverio.rest.model.clientInfo

import com.google.gson.annotations.SerializedName

data class Policy(
  @field:SerializedName("clientInfo") val clientInfo: ClientInfo,
  @field:SerializedName("featureOptions") val featureOptions: FeatureOptions?,
  @field:SerializedName("receiptEmailDomainsAndAliases") val receiptEmailDomainsAndAliases: List<ReceiptEmailDomainsAndAlias>?,
  @field:SerializedName("webSDKOptions") val webModuleOptions: WebModuleOptions
)
