/*
 * Holds the three lists of approval items and lets each item travel in an Android Parcel as one
 * JSON string. Approval writes itself with Gson, and the CREATOR that each subclass gets from the
 * companion's creator() reads that string back as the same subclass. isPending has no backing
 * field, so it is not written and is worked out again from status after reading.
 */
package com.banking.bankinglibrary.model.JSON.bmaFiConfiguration

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/**
 * What awaits the business administrator's approval (requests 1170 and 1171 answer with it): payments, payment
 * templates and new users, each with its status (PENDING, APPROVED or DECLINED).
 */
class BusinessPaymentApprovalsDataContainer {
    var payments: List<Payment>? = null
    var templates: List<Template>? = null
    var users: List<User>? = null

    abstract class Approval : Parcelable {
        var approvalItemId: String? = null
        var approvalType: String? = null
        var status: String? = null
        var title: String? = null
        var amount: String? = null
        var submittedBy: String? = null
        var date: String? = null

        /**
         * True only for the exact, case-sensitive status "PENDING"; a null or lower-case status
         * gives false.
         */
        val isPending: Boolean
            get() = status == "PENDING"

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(Gson().toJson(this))
        }

        override fun describeContents(): Int = 0
    }

    class Payment : Approval() {
        companion object {
            @JvmField
            val CREATOR = creator(Payment::class.java)
        }
    }

    class Template : Approval() {
        companion object {
            @JvmField
            val CREATOR = creator(Template::class.java)
        }
    }

    class User : Approval() {
        companion object {
            @JvmField
            val CREATOR = creator(User::class.java)
        }
    }

    companion object {
        /**
         * Builds the creator for one subclass. createFromParcel reads back the single string that
         * writeToParcel wrote, so the two methods must change together.
         */
        fun <T : Approval> creator(type: Class<T>) = object : Parcelable.Creator<T> {
            override fun createFromParcel(parcel: Parcel): T = Gson().fromJson(parcel.readString(), type)

            // Reflection builds an array of the concrete class, because T is erased at run time
            // and arrayOfNulls would need a reified type.
            @Suppress("UNCHECKED_CAST")
            override fun newArray(size: Int): Array<T?> = java.lang.reflect.Array.newInstance(type, size) as Array<T?>
        }
    }
}
