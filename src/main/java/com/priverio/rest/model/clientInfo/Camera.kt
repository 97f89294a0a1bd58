package com.priverio.rest.model.clientInfo

import com.google.gson.annotations.SerializedName as b_2

/**
 * Both show flags default to true; frontendCameraCaptureDefault has no default and must be passed.
 */
data class Camera(
  @b_2("showAutomaticCapture") val showAutomaticCapture: Boolean = true,
  @b_2("frontendCameraCaptureDefault") val frontendCameraCaptureDefault: String?,
  @b_2("showLongReceiptCapture") val showLongReceiptCapture: Boolean = true
)
