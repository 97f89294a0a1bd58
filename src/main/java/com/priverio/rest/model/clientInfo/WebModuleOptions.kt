/*
 * Web module settings, a base URL and a debug flag, read from Policy's webSDKOptions key.
 */
package com.priverio.rest.model.clientInfo

import com.google.gson.annotations.SerializedName

data class WebModuleOptions(
  @field:SerializedName("webBaseUrl") val webBaseUrl: String,
  @field:SerializedName("webDebug") val webDebug: Boolean
)
