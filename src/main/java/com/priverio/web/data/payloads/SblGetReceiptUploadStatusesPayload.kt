package com.priverio.web.data.payloads

import com.priverio.web.data.payloads.base.SblPayload
import com.google.gson.annotations.SerializedName as b_2

/**
 * localIds cannot be null, though the list itself may be empty.
 */
data class SblGetReceiptUploadStatusesPayload(
    @field:b_2("localIds")
    val localIds: List<String>
) : SblPayload
