/*
 * Makes FAQ entries parcelable through one Creator on the base class. writeToParcel writes a tag
 * first (1 for a plain FAQView, 2 for Header, 3 for Item) and then the fields. createFromParcel
 * reads the tag and the fields in that same order, so both sides must change together.
 */
package com.banking.bankinglibrary.adapters

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

open class FAQView() : Parcelable {
    final override fun describeContents(): Int = 0

    final override fun writeToParcel(out: Parcel, flags: Int) {
        when (this) {
            is Header -> { out.writeInt(2); out.writeString(title) }
            is Item -> { out.writeInt(3); out.writeString(question); out.writeString(answer); out.writeInt(if (isExpanded) 1 else 0) }
            else -> out.writeInt(1)
        }
    }

    /**
     * The lint warning is suppressed because the subclasses use the base class's CREATOR.
     */
    @SuppressLint("ParcelCreator")
    data class Header(val title: String) : FAQView()

    @SuppressLint("ParcelCreator")
    data class Item(val question: String, val answer: String, var isExpanded: Boolean = false) :
        FAQView()

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FAQView> = FAQViewCreator()
    }


    class FAQViewCreator : Parcelable.Creator<FAQView> {
        override fun createFromParcel(parcel: Parcel): FAQView? {
            return when (parcel.readInt()) {
                // Throws if the string read back is null.
                2 -> Header(parcel.readString()!!)
                // isExpanded is stored as 1 or 0, and any non-zero value reads back as true.
                3 -> Item(parcel.readString()!!, parcel.readString()!!, parcel.readInt() != 0)
                else -> FAQView()
            }
        }

        override fun newArray(size: Int) = arrayOfNulls<FAQView>(size)
    }
}
