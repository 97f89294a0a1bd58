/*
 * Carries user details in which only the password must be non-null.
 */
package com.priverio.registration

data class UserInfo(
    var email: String?,
    var receiptEmail: String?,
    var firstName: String?,
    var lastName: String?,
    var password: String
)
