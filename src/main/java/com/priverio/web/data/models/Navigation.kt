/*
 * Parcelable Gson model of a target screen and its parameters; both may be null.
 */
package com.priverio.web.data.models

import android.os.Parcelable
import com.priverio.web.utilities.parcel.JsonMapParceler
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.WriteWith
import com.google.gson.annotations.SerializedName

/**
 * Parcelize cannot write a Map<String, Any> on its own, so the parameters map is written and read
 * through JsonMapParceler.
 */
@Parcelize
data class Navigation(
    @field:SerializedName("screen")
    val screen: String?,
    @field:SerializedName("parameters")
    val parameters: @WriteWith<JsonMapParceler> Map<String, Any>?
) : Parcelable
