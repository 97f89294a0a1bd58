package com.priverio.capturestandalone.models

import androidx.camera.core.ImageCapture

/**
 * Each constant carries its CameraX ImageCapture flash value, so it can be passed to ImageCapture
 * unchanged.
 */
enum class FlashMode(val cameraXKey: Int) {
    FLASH_MODE_AUTO(ImageCapture.FLASH_MODE_AUTO),
    FLASH_MODE_OFF(ImageCapture.FLASH_MODE_OFF),
    FLASH_MODE_ON(ImageCapture.FLASH_MODE_ON);

    companion object {
        /**
         * Returns the enum constant whose [cameraXKey] matches the given key,
         * or defaults to [FLASH_MODE_AUTO]
         */
        fun fromKey(@ImageCapture.FlashMode key: Int): FlashMode =
            FlashMode.values().firstOrNull { it.cameraXKey == key } ?: FLASH_MODE_AUTO
    }
}
