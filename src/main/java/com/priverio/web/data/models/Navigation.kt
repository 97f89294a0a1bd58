package com.priverio.web.data.models

import android.os.Parcelable
import com.priverio.web.utilities.parcel.JsonMapParceler
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.WriteWith
import com.google.gson.annotations.SerializedName as b_2

/**
 * Parcelable; parameters is written by JsonMapParceler, and both fields may be null.
 */
@Parcelize
data class Navigation(
    @field:b_2("screen")
    val screen: String?,
    @field:b_2("parameters")
    val parameters: @WriteWith<JsonMapParceler> Map<String, Any>?
) : Parcelable
