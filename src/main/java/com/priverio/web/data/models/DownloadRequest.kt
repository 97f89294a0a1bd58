/*
 * Pairs a reassignable download URL with a fixed file name, both read from JSON.
 */
package com.priverio.web.data.models

import com.google.gson.annotations.SerializedName

data class DownloadRequest(

    @SerializedName("downloadUrl") var downloadUrl: String,
    @SerializedName("filename") val filename: String
)
