/*
 * Parcelable eligible account; its id and name are written and then read back in that same order.
 */
package com.banking.bankinglibrary.model.datacontainer.mobilecash

import android.os.Parcel
import android.os.Parcelable

/** A checking account that mobile cash may draw from. */
data class MobileCashEligibleAccount(val accountId: String, val accountName: String) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(accountId)
        dest.writeString(accountName)
    }

    companion object CREATOR : Parcelable.Creator<MobileCashEligibleAccount> {
        /**
         * The non-null assertions make a parcel that lacks either string throw a
         * NullPointerException instead of yielding an account with null fields.
         */
        override fun createFromParcel(source: Parcel) = MobileCashEligibleAccount(source.readString()!!, source.readString()!!)
        override fun newArray(size: Int) = arrayOfNulls<MobileCashEligibleAccount>(size)
    }
}
