package com.priverio.capturestandalone.models

import java.io.Serializable

/**
 * Configure the receipt capture experience
 *
 * @param enableCaptureTips Allow capture tips to be shown to the user
 * @param allowFlashToggling Allows user to change flash mode setting
 * @param defaultFlashMode Default flash mode setting
 * @param enableAutoCapture Allow auto capture mode
 * @param initialAutoCaptureState Default to auto capture or not (tap capture)
 * @param enableLongReceiptPageToast show toast when long receipt detected
 * @param enableGalleryImport allow uploading photo from gallery
 * @param maxImages maximum number of images, within [1,10]
 * @param enableCrop allow to crop image
 * @param enableSecureWindow enable secure window
 * @param attachLocationData allow to upload location coordinates with image upload
 * @param enableCaptureProgressFeedback Show capture progress feedback
 */
data class CaptureConfig(
    val enableCaptureTips: Boolean = true,
    val allowFlashToggling: Boolean = true,
    val defaultFlashMode: FlashMode = FlashMode.FLASH_MODE_AUTO,
    val enableAutoCapture: Boolean = true,
    val initialAutoCaptureState: Boolean = true,
    val enableLongReceiptPageToast: Boolean = true,
    val enableGalleryImport: Boolean = true,
    val maxImages: Int = 1,
    val enableLongCapture: Boolean = true,
    val enableCrop: Boolean = true,
    val enableSecureWindow: Boolean = false,
    val attachLocationData: Boolean = false,
    val compressForSensibillApi: Boolean = true,
    val enableCaptureProgressFeedback: Boolean = true,
) : Serializable {

    /**
     * Runs on every construction, including copy(), so an out-of-range maxImages throws
     * IllegalArgumentException before an instance exists.
     */
    init {
        require(maxImages in 1..10) { "maxImages (provided:$maxImages) must be within [1,10]." }
    }

    /**
     * Read again from defaultFlashMode on each access, so it always matches the current flash
     * mode.
     */
    internal val cameraXFlashMode: Int
        get() = defaultFlashMode.cameraXKey

    companion object {
        /**
         * A shared, mutable default. It is built from the parameter defaults, and maxImages = 1
         * passes the range check.
         */
        var defaultConfig: CaptureConfig = CaptureConfig()
    }
}
