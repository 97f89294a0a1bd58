package com.priverio.oauthclient.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * The empty default lets this class be built with no arguments, so code may be blank rather than
 * null.
 */
data class AuthGrantResponse(@b_2("code") val code: String = "")
