/*
 * Gson-mapped record holding a "current" string and an update time, both with defaults.
 */
package com.priverio.capturestandalone.tflite.model

import java.util.Date

import com.google.gson.annotations.SerializedName

data class ModelConfig(
    @SerializedName("current")
    val current: String = "",
    @SerializedName("updatedAt")
    val updatedAt: Date = Date()
)
