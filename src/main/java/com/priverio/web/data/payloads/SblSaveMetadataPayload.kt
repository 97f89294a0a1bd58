package com.priverio.web.data.payloads

import com.priverio.web.data.payloads.base.SblPayload
import com.google.gson.annotations.SerializedName as b_2

/**
 * Only localIds is required; folders, expenseType and note may be null.
 */
data class SblSaveMetadataPayload(
    @field:b_2("localIds") val localIds: List<String>,
    @field:b_2("folders") val folders: List<String>?,
    @field:b_2("expenseType") val expenseType: String?,
    @field:b_2("note") val note: String?
) : SblPayload
