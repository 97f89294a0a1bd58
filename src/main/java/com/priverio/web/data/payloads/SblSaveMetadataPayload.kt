/*
 * Carries a required list of local ids plus nullable folders, expense type and note; each JSON key
 * matches its property name.
 */
package com.priverio.web.data.payloads

import com.priverio.web.data.payloads.base.SblPayload
import com.google.gson.annotations.SerializedName

data class SblSaveMetadataPayload(
    @field:SerializedName("localIds") val localIds: List<String>,
    @field:SerializedName("folders") val folders: List<String>?,
    @field:SerializedName("expenseType") val expenseType: String?,
    @field:SerializedName("note") val note: String?
) : SblPayload
