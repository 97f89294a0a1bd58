package com.priverio.rest.model.clientInfo

import com.google.gson.annotations.SerializedName as b_2

/**
 * Both fields are non-null with no default, so each must be supplied.
 */
data class WebModuleOptions(
  @field:b_2("webBaseUrl") val webBaseUrl: String,
  @field:b_2("webDebug") val webDebug: Boolean
)
