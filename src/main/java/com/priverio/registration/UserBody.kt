package com.priverio.registration

import java.io.Serializable

import com.google.gson.annotations.SerializedName as b_2

data class UserBody(
    @b_2("accessID") var accessId: String? = null,
    @b_2("accessSecret") var accessSecret: String? = null,
    @b_2("email") var email: String? = null,
    @b_2("credentialType") var credentialType: String? = null,
    @b_2("receiptAccountEmail") var receiptAccountEmail: String? = null,
    @b_2("firstName") var firstName: String? = null,
    @b_2("lastName") var lastName: String? = null
) : Serializable {
    companion object {
        /**
         * The password goes out as accessSecret and receiptEmail as receiptAccountEmail; accessId
         * and credentialType come from the caller, not from userInfo.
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
