/*
 * Request body Gson serializes for the password strength check; checkType is optional and defaults
 * to null.
 */
package com.priverio.registration

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PasswordStrengthBody(
    @SerializedName("password") val password: String,
    @SerializedName("checkType") val checkType: String? = null
) : Serializable
