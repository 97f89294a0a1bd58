/*
 * Holds the company's user list and lets each User travel in a Parcel as one Gson JSON string,
 * nested destinations included. writeToParcel and CREATOR.createFromParcel form a pair: the one
 * string written is the one string read. So a field added to User is carried without changing
 * either method.
 */
package com.banking.bankinglibrary.model.JSON.userConfiguration

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/**
 * The company's users as the banking server lists them for a business administrator (requests 1160 to 1164
 * answer with the list as it stands after the change).
 */
class UserAccessConfiguration {
    var users: MutableList<User>? = null

    /**
     * The empty primary constructor builds a User whose fields all start as null or false.
     */
    class User() : Parcelable {
        var userId: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var email: String? = null
        var status: String? = null
        /**
         * Gson matches these booleans by their field names, which keep the "is" prefix, so the
         * JSON keys are isAdmin, isPending and so on.
         */
        var isAdmin: Boolean = false
        var isPending: Boolean = false
        var isAccess: Boolean = false
        var isUserLocked: Boolean = false
        var isUserActive: Boolean = false
        var destinations: Destinations? = null

        class Destinations {
            var destinationList: List<Destination>? = null

            class Destination {
                var destinationId: DestinationId? = null
                var contactInfo: String? = null
                var protocol: String? = null

                /**
                 * Gson fills the id only when the JSON nests it as an object with a "value" key,
                 * as in {"destinationId": {"value": ...}}.
                 */
                class DestinationId {
                    var value: String? = null
                }
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(Gson().toJson(this))
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<User> {
                override fun createFromParcel(parcel: Parcel): User = Gson().fromJson(parcel.readString(), User::class.java)

                // arrayOfNulls works here because User is a concrete type known at compile time.
                override fun newArray(size: Int): Array<User?> = arrayOfNulls(size)
            }
        }
    }
}
