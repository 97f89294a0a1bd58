/*
 * Parcelable mobile-cash account, so it can be put into a Bundle or Intent; its three strings are
 * written and read back in one fixed order.
 */
package com.banking.bankinglibrary.model.datacontainer.mobilecash

import android.os.Parcel
import android.os.Parcelable

/** The user's mobile-cash account (its id) over one of the user's checking accounts. */
data class MobileCashAccount(val mobileCashAccountId: String, val accountId: String, val accountName: String) : Parcelable {
    override fun describeContents() = 0

    /**
     * The order here must match createFromParcel, which reads id, account id, then name; swapping
     * two would silently mix the fields up.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(mobileCashAccountId)
        dest.writeString(accountId)
        dest.writeString(accountName)
    }

    companion object CREATOR : Parcelable.Creator<MobileCashAccount> {
        /**
         * Each read is non-null asserted, so a parcel with a missing string throws instead of
         * building an account.
         */
        override fun createFromParcel(source: Parcel) =
            MobileCashAccount(source.readString()!!, source.readString()!!, source.readString()!!)
        override fun newArray(size: Int) = arrayOfNulls<MobileCashAccount>(size)
    }
}
