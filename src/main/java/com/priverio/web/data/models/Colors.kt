/*
 * Holds thirteen optional color values as strings, filled by Gson from the matching JSON keys. It
 * is Parcelable, so it can be written on its own or inside Brand. writeToParcel and the private
 * Parcel constructor must list the fields in the same order, because a Parcel stores values
 * without names.
 */
package com.priverio.web.data.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Colors(
    @SerializedName("primary") val primary: String? = null,
    @SerializedName("primaryVariant") val primaryVariant: String? = null,
    @SerializedName("onPrimary") val onPrimary: String? = null,
    @SerializedName("secondary") val secondary: String? = null,
    @SerializedName("onSecondary") val onSecondary: String? = null,
    @SerializedName("background") val background: String? = null,
    @SerializedName("onBackground") val onBackground: String? = null,
    @SerializedName("surface") val surface: String? = null,
    @SerializedName("surfaceVariant") val surfaceVariant: String? = null,
    @SerializedName("onSurface") val onSurface: String? = null,
    @SerializedName("onSurfaceFocus") val onSurfaceFocus: String? = null,
    @SerializedName("error") val error: String? = null,
    @SerializedName("onError") val onError: String? = null
) : Parcelable {
    /**
     * Reads the strings back in the order writeToParcel wrote them. Swapping the first two reads,
     * for example, would load the primaryVariant value into primary and the primary value into
     * primaryVariant.
     */
    private constructor(parcel: Parcel) : this(
        primary = parcel.readString(),
        primaryVariant = parcel.readString(),
        onPrimary = parcel.readString(),
        secondary = parcel.readString(),
        onSecondary = parcel.readString(),
        background = parcel.readString(),
        onBackground = parcel.readString(),
        surface = parcel.readString(),
        surfaceVariant = parcel.readString(),
        onSurface = parcel.readString(),
        onSurfaceFocus = parcel.readString(),
        error = parcel.readString(),
        onError = parcel.readString()
    )

    /**
     * Each nullable string is written directly, because Parcel.writeString records null itself.
     * Unlike the nested objects in Brand, no flag int is needed.
     */
    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(primary)
        out.writeString(primaryVariant)
        out.writeString(onPrimary)
        out.writeString(secondary)
        out.writeString(onSecondary)
        out.writeString(background)
        out.writeString(onBackground)
        out.writeString(surface)
        out.writeString(surfaceVariant)
        out.writeString(onSurface)
        out.writeString(onSurfaceFocus)
        out.writeString(error)
        out.writeString(onError)
    }

    override fun describeContents() = 0

    companion object {
        /**
         * Brand calls this CREATOR after it reads a nonzero flag, to rebuild its colors field.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Colors> = object : Parcelable.Creator<Colors> {
            override fun createFromParcel(parcel: Parcel) = Colors(parcel)

            override fun newArray(size: Int): Array<Colors?> = arrayOfNulls(size)
        }
    }
}
