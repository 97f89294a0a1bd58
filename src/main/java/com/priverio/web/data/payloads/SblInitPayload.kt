/*
 * SblPayload bundling brand, authentication, navigation and logging models; only authentication is
 * declared non-null.
 */
package com.priverio.web.data.payloads

import com.priverio.web.data.models.Authentication
import com.priverio.web.data.models.Brand
import com.priverio.web.data.models.Logging
import com.priverio.web.data.models.Navigation
import com.priverio.web.data.payloads.base.SblPayload
import com.google.gson.annotations.SerializedName

data class SblInitPayload(
    @field:SerializedName("brand")
    val brand: Brand?,
    @field:SerializedName("authentication")
    val authentication: Authentication,
    @field:SerializedName("intent")
    val navigation: Navigation?,
    @field:SerializedName("logging")
    val logging: Logging?
) : SblPayload
