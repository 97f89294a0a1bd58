/*
 * SblPayload carrying a list of local id strings under the localIds JSON key.
 */
package com.priverio.web.data.payloads

import com.priverio.web.data.payloads.base.SblPayload
import com.google.gson.annotations.SerializedName

data class SblGetReceiptUploadStatusesPayload(
    @field:SerializedName("localIds")
    val localIds: List<String>
) : SblPayload
