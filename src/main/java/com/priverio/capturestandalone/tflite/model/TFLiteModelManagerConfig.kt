/*
 * Settings flags: Wi-Fi is required and updates stay enabled by default.
 */
package com.priverio.capturestandalone.tflite.model

data class TFLiteModelManagerConfig(val requiresWifi: Boolean = true, val disableUpdates: Boolean = false)
