package com.priverio.web.data.payloads

import com.priverio.web.data.models.Authentication
import com.priverio.web.data.models.Brand
import com.priverio.web.data.models.Logging
import com.priverio.web.data.models.Navigation
import com.priverio.web.data.payloads.base.SblPayload
import com.google.gson.annotations.SerializedName as b_2

/**
 * Only authentication is required; brand, navigation and logging may be null.
 */
data class SblInitPayload(
    @field:b_2("brand")
    val brand: Brand?,
    @field:b_2("authentication")
    val authentication: Authentication,
    @field:b_2("intent")
    val navigation: Navigation?,
    @field:b_2("logging")
    val logging: Logging?
) : SblPayload
