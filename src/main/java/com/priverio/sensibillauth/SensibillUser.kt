/*
 * Holds one user's tokens and access ID; being Serializable lets the preference store save it as a
 * string.
 */
package com.priverio.sensibillauth

import java.io.Serializable

class SensibillUser(
   var tokenType: String?,
   var accessToken: String?,
   var refreshToken: String?,
   var tokenId: String?,
   var expiresIn: Int?,
   var refreshExpiresIn: Int?,
   var mAccessId: String) : Serializable {
      /**
       * Set only after construction, yet serialized with the other fields.
       */
      var mAccessTokenExpiry: String? = null
      var mRefreshTokenExpiry: String? = null
 }
