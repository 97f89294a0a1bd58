/*
 * Holds one capture tip as drawable and string resource ids and lets Android pass it through a
 * Parcel. writeToParcel writes ints in a fixed order (icon, a 0/1 flag and the fill when present,
 * title, description), and Creator reads them back in that same order, so both sides must change
 * together.
 */
package com.priverio.capturestandalone.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.priverio.capturestandalone.R

data class CaptureTipData(
    @DrawableRes val tipIcon: Int,
    @DrawableRes val iconFill: Int? = R.drawable.sb__tips_gradient_icon_fill,
    @StringRes val tipTitle: Int,
    @StringRes val tipDescription: Int
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(tipIcon)
        // A presence flag precedes the optional icon fill
        if (iconFill == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(iconFill)
        }
        parcel.writeInt(tipTitle)
        parcel.writeInt(tipDescription)
    }

    class Creator : Parcelable.Creator<CaptureTipData> {
        /**
         * Kotlin evaluates arguments left to right, so the reads follow write order; with flag 0
         * no fill int is read.
         */
        override fun createFromParcel(parcel: Parcel): CaptureTipData {
            return CaptureTipData(
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<CaptureTipData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Android looks up this static CREATOR field to rebuild instances.
         */
        @JvmField val CREATOR: Parcelable.Creator<CaptureTipData> = Creator()
    }
}
