/*
 * Describes an optional regular font, given by a family name and a URL, which Gson parses from
 * JSON and which can also travel through a Parcel. Fonts writes a 0 or 1 flag before Regular's
 * data, and Regular writes its two strings in order. Brand wraps Fonts in the same flag scheme, so
 * all three layers nest in one stream.
 */
package com.priverio.web.data.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Fonts(
    @SerializedName("regular") val regular: Regular? = null
) : Parcelable {
    /**
     * A flag of 0 leaves regular null; any other value hands the parcel to Regular's CREATOR,
     * which reads family and then url.
     */
    private constructor(parcel: Parcel) : this(
        regular = if (parcel.readInt() == 0) null else Regular.CREATOR.createFromParcel(parcel)
    )

    /**
     * Stores family and url as nullable strings, which writeString and readString carry through a
     * Parcel without a separate null flag.
     */
    data class Regular(
        @SerializedName("family") val family: String? = null,
        @SerializedName("url") val url: String? = null
    ) : Parcelable {
        private constructor(parcel: Parcel) : this(
            family = parcel.readString(),
            url = parcel.readString()
        )

        override fun writeToParcel(out: Parcel, i: Int) {
            out.writeString(family)
            out.writeString(url)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Regular> = object : Parcelable.Creator<Regular> {
                override fun createFromParcel(parcel: Parcel) = Regular(parcel)

                override fun newArray(size: Int): Array<Regular?> = arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(out: Parcel, i: Int) {
        if (regular == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            regular.writeToParcel(out, i)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Fonts> = object : Parcelable.Creator<Fonts> {
            override fun createFromParcel(parcel: Parcel) = Fonts(parcel)

            override fun newArray(size: Int): Array<Fonts?> = arrayOfNulls(size)
        }
    }
}
