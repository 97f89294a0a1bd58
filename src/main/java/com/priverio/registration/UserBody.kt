/*
 * Holds the user fields sent as a JSON body, using the Gson keys from @SerializedName, and builds
 * them from a UserInfo plus a caller-supplied access ID and credential type.
 */
package com.priverio.registration

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null.
 */
data class UserBody(
    @SerializedName("accessID") var accessId: String? = null,
    @SerializedName("accessSecret") var accessSecret: String? = null,
    @SerializedName("email") var email: String? = null,
    @SerializedName("credentialType") var credentialType: String? = null,
    @SerializedName("receiptAccountEmail") var receiptAccountEmail: String? = null,
    @SerializedName("firstName") var firstName: String? = null,
    @SerializedName("lastName") var lastName: String? = null
) : Serializable {
    companion object {
        /**
         * Maps password to accessSecret and receiptEmail to receiptAccountEmail; email and the
         * names copy across unchanged.
         */
        fun fromUserInfo(
            userInfo: UserInfo,
            accessId: String,
            credentialType: String
        ) = UserBody(
            accessId = accessId,
            accessSecret = userInfo.password,
            email = userInfo.email,
            credentialType = credentialType,
            receiptAccountEmail = userInfo.receiptEmail,
            firstName = userInfo.firstName,
            lastName = userInfo.lastName
        )
    }
}
