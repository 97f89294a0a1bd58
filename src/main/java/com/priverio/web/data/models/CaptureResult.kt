/*
 * Holds the list of local ID strings that Gson reads from localIds.
 */
package com.priverio.web.data.models

import com.google.gson.annotations.SerializedName

data class CaptureResult(

    @SerializedName("localIds") val localIds: List<String>
)
