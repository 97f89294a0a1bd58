package com.priverio.web.data.payloads

import com.priverio.web.data.models.Navigation
import com.priverio.web.data.payloads.base.SblPayload
import com.google.gson.annotations.SerializedName as b_2

/**
 * The b_2 key is "intent", not the property name navigation.
 */
data class SblNavigatePayload(
    @field:b_2("intent") val navigation: Navigation
) : SblPayload
