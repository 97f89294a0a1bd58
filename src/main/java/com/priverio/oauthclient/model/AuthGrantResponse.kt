/*
 * Holds the authorization code read from a JSON grant reply's "code" key.
 */
package com.priverio.oauthclient.model

import com.google.gson.annotations.SerializedName

data class AuthGrantResponse(@SerializedName("code") val code: String = "")
