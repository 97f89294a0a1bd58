/*
 * Request body for the temporary password reset; Gson writes the three private fields under their
 * serialized names, and credentialType is omitted when null under Gson's default settings.
 */
package com.priverio.registration

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ResetTempPasswordBody @JvmOverloads constructor(
    @SerializedName("password")
    private val password: String,
    @SerializedName("tempPassword")
    private val tempPassword: String,
    @SerializedName("accessID")
    private val accessID: String,
    @SerializedName("credentialType")
    var credentialType: String? = null
) : Serializable
