/*
 * Holds camera capture settings; automatic and long-receipt capture default to true, and the
 * front-camera default has no default value.
 */
package com.priverio.rest.model.clientInfo

import com.google.gson.annotations.SerializedName

data class Camera(
  @SerializedName("showAutomaticCapture") val showAutomaticCapture: Boolean = true,
  @SerializedName("frontendCameraCaptureDefault") val frontendCameraCaptureDefault: String?,
  @SerializedName("showLongReceiptCapture") val showLongReceiptCapture: Boolean = true
)
