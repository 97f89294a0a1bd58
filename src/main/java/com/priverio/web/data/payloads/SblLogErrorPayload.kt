package com.priverio.web.data.payloads

import com.priverio.web.data.models.LogError
import com.priverio.web.data.payloads.base.SblPayload
import com.google.gson.annotations.SerializedName as b_2

data class SblLogErrorPayload(
    @field:b_2("error")
    val log: LogError
) : SblPayload
