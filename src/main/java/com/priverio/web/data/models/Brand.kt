/*
 * Carries optional font and color settings that Gson reads from JSON and that can pass through a
 * Parcel. Each nested object is written after an int flag, so a null field survives the round
 * trip.
 */
package com.priverio.web.data.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Brand(
    @SerializedName("fonts") val fonts: Fonts? = null,
    @SerializedName("colors") val colors: Colors? = null
) : Parcelable {
    /**
     * Reads in the order writeToParcel wrote: a flag of 0 means null, and any other value lets
     * that type's CREATOR read the object.
     */
    private constructor(parcel: Parcel) : this(
        fonts = if (parcel.readInt() == 0) null else Fonts.CREATOR.createFromParcel(parcel),
        colors = if (parcel.readInt() == 0) null else Colors.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(out: Parcel, i: Int) {
        if (fonts == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            fonts.writeToParcel(out, i)
        }

        if (colors == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            colors.writeToParcel(out, i)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Brand> = object : Parcelable.Creator<Brand> {
            override fun createFromParcel(parcel: Parcel) = Brand(parcel)

            override fun newArray(size: Int): Array<Brand?> = arrayOfNulls(size)
        }
    }
}
