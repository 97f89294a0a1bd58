package com.priverio.web.data.payloads

import com.priverio.web.data.models.Navigation
import com.priverio.web.data.payloads.base.SblPayload
import com.google.gson.annotations.SerializedName

/**
 * The JSON key is "intent", not the property name navigation.
 */
data class SblNavigatePayload(
    @field:SerializedName("intent") val navigation: Navigation
) : SblPayload
