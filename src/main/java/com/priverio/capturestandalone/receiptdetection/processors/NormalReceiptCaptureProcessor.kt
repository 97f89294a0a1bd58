package com.priverio.capturestandalone.receiptdetection.processors

import android.graphics.Bitmap
import android.graphics.PointF
import android.util.Size

import androidx.camera.core.ImageProxy

import com.priverio.capturestandalone.debug.DetectionStepTestObserver
import com.priverio.capturestandalone.debug.logStep
import com.priverio.capturestandalone.models.CapturedReceiptData
import com.priverio.capturestandalone.models.Quadrilateral
import com.priverio.capturestandalone.receiptdetection.operations.GenericPointTransformer
import com.priverio.capturestandalone.receiptdetection.receiptdetector.TFLiteReceiptDetector
import com.priverio.capturestandalone.util.cropWithPerspective
import com.priverio.capturestandalone.util.maskToGreyscale
import com.priverio.capturestandalone.util.saveAsJpg
import com.priverio.capturestandalone.util.imageproxy.ImageProxyWrapper
import com.priverio.internal.utils.extensions.scaleDown

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import kotlin.math.abs
import kotlin.math.min

import org.tensorflow.lite.support.image.TensorImage

internal class NormalReceiptCaptureProcessor {

    companion object {
        /**
         * A value between 0 & 1 which defines how similar two receipt outlines
         * should to be for them to be considered "the same".
         * Currently, this is measured purely on each coordinate of two outlines
         * being within [FOUND_SHAPE_SIMILARITY_THRESHOLD] * p of each other
         * where p is the min(width, height) of the input image.
         */
        private const val FOUND_SHAPE_SIMILARITY_THRESHOLD = 0.1F
    }

    /**
     * @param previewListener Will be called once the image being processed is available
     *                        as a greyscale bitmap; 0 is passed as the instance.
     */
    suspend fun processNormalReceiptImage(
        scope: CoroutineScope,
        input: Input,
        previewListener: ((bitmap: Bitmap, instance: Int) -> Unit)? = null
    ): Boolean {
        debugObserver?.logStep("Starting normal receipt processing")

        val wrappedImage = ImageProxyWrapper.wrap(input.image)
        val imageSize = wrappedImage.rotatedOriginalSize

        val bitmap = wrappedImage.toRotatedMaskBitmap()
        val maskSize = Size(bitmap.width, bitmap.height)
        debugObserver?.logStep("Wrapped image converted to mask")

        // Shared by the raw save and the crop. Awaiting it again returns the same bitmap.
        val fullImage = scope.async {
            bitmap.maskToGreyscale(ProcessorGeneralConfig.BITMAP_CONFIG).also { maskedImage ->
                debugObserver?.logStep("Mask converted to greyscale")
                // The listener runs in its own coroutine, so fullImage can complete without
                // waiting for the callback.
                scope.launch {
                    previewListener?.invoke(maskedImage, 0)
                }

            }
        }

        val rawImageSaved = scope.async {
            fullImage.await().saveAsJpg(input.saveInfo.rawReceiptFile).let {
                debugObserver?.logStep("Raw image saved")
                it
            }
        }

        val foundShapeDeferred = scope.async {
            debugObserver?.logStep("Starting actual detection")
            // First scale the bitmap. Remember the scale
            val (scaledBitmap, scaleFactor) = bitmap.scaleDown(800.0)
            // Convert to greyscale
            val scaledGreyscaleBitmap = scaledBitmap.maskToGreyscale(Bitmap.Config.ARGB_8888)
            // Only the scaled copy is recycled. The original mask bitmap is still read by the
            // fullImage task.
            scaledBitmap.recycle()

            val tensorBase = TensorImage.fromBitmap(scaledGreyscaleBitmap)
            debugObserver?.logStep("Image scaled and converted to TensorImage")

            // Scale the detected corners back up to the mask's size
            val detectedShape = receiptDetector.detectReceipt(tensorBase, true)?.map {
                PointF((it.x * scaleFactor).toFloat(), (it.y * scaleFactor).toFloat())
            }?.toTypedArray()

            debugObserver?.logStep("Receipt Detection performed")

            // Recycled only after detection, because tensorBase was built from this bitmap.
            scaledGreyscaleBitmap.recycle()

            detectedShape
        }

        // lastFoundObject is the most recent receipt outline found by the live detector.
        // The coordinates need to be scaled up and transformed to the scale of the full-sized image
        val transformedLastFoundObject = input.lastFoundObject?.let {
            // The live outline is in preview coordinates. It is fitted from the preview size to
            // the camera size, then mapped into mask space so it can be compared with the detector
            // result.
            transformLiveShapeToCameraSpace(it, imageSize, maskSize)
        }

        val finalFoundShape = constrainFinalShape(
            foundShapeDeferred.await(),
            transformedLastFoundObject?.asPointArray,
            maskSize
        )

        // A manual capture goes on even when no outline was found, so the raw image is still
        // saved.
        if (!input.manuallyTriggered && finalFoundShape == null) {
            // If no receipt found, then nothing to do here
            return false
        }

        // Cropping happens only for automatic captures. A manual capture keeps the full image and
        // still records any found corners below.
        val croppedImage = finalFoundShape?.takeIf { !input.manuallyTriggered }?.let { receiptShape ->
            debugObserver?.logStep("About to crop final image")
            fullImage.await().cropWithPerspective(receiptShape).also {
                debugObserver?.logStep("Final image cropped")
            }
        }

        val croppedImageSaved = croppedImage?.saveAsJpg(input.saveInfo.croppedReceiptFile).also {
            debugObserver?.logStep("Cropped image saved")
            croppedImage?.recycle()
        }
        // Null means no crop was attempted and processing continues. Only a failed save of an
        // actual crop returns false.
        if (croppedImageSaved == false) {
            return false
        }

        // Persist the receipt coordinates
        input.saveInfo.receiptCorners = finalFoundShape?.let { Quadrilateral(*it.copyOf()) }

        // The overall result also waits for the raw save and reports its outcome.
        return rawImageSaved.await()
    }

    private fun transformLiveShapeToCameraSpace(
        lastFoundObject: Pair<Quadrilateral, Size>,
        cameraSize: Size,
        finalImageSize: Size
    ): Quadrilateral {
        val (receiptShape, previewSize) = lastFoundObject
        val cornersToUse = GenericPointTransformer.Builder(previewSize)
            .fitScaleTo(previewSize, cameraSize)
            .build(finalImageSize)
            .transform(receiptShape.asPointArray)

        return Quadrilateral(*cornersToUse.copyOf())
    }

    private fun constrainFinalShape(
        finalFoundShape: Array<PointF>?,
        liveFoundShape: Array<PointF>?,
        imageSize: Size
    ): Array<PointF>? {
        // Determine if the "actual" and "live" shapes are the same (within [a certain criterion])
        val theyAreTheSame = if (finalFoundShape != null && liveFoundShape != null)
            shapeSimilarityBelowThreshold(finalFoundShape, liveFoundShape, imageSize)
        else null

        // Branch order matters. theyAreTheSame is non-null only when both outlines exist, and then
        // a disagreement favours the live outline.
        return when {
            // If they're the same, return either outline
            theyAreTheSame == true -> finalFoundShape
            // If they differ, go with the live outline
            theyAreTheSame == false -> liveFoundShape
            // We have no actual, but we have a live, so we'll go with that
            finalFoundShape == null && liveFoundShape != null -> liveFoundShape
            // We have an actual outline but no live one
            finalFoundShape != null -> finalFoundShape
            // We have no "final" outline and no "last found" outline
            else -> null
        }
    }


    /**
     * Returns true when the outlines are similar, meaning every corner difference is under the
     * threshold.
     */
    private fun shapeSimilarityBelowThreshold(
        finalFoundShape: Array<PointF>,
        liveFoundShape: Array<PointF>,
        imageSize: Size
    ): Boolean {
        val smallestDimension = min(imageSize.width, imageSize.height)
        val maxDifference = FOUND_SHAPE_SIMILARITY_THRESHOLD * smallestDimension
        // Corners are compared by index, up to the shorter array. Empty arrays count as similar.
        // Example: a 1080x1920 mask gives maxDifference 0.1 * 1080 = 108, so every corner's x and
        // y must each differ by less than 108 px.
        return (0 until min(finalFoundShape.size, liveFoundShape.size))
            .map { index ->
                val finalPoint = finalFoundShape[index]
                val livePoint = liveFoundShape[index]
                (abs(finalPoint.x - livePoint.x) < maxDifference &&
                        abs(finalPoint.y - livePoint.y) < maxDifference)
            }.run {
                if (this.isNotEmpty()) {
                    this.all { it }
                } else {
                    true
                }
            }
    }

    private val debugObserver get() = DetectionStepTestObserver.observer

    /**
     * Delegates to ProcessorGeneralConfig.receiptDetector, so it is read on each access.
     */
    private val receiptDetector: TFLiteReceiptDetector by ProcessorGeneralConfig::receiptDetector

    data class Input(
        val image: ImageProxy,
        val saveInfo: CapturedReceiptData,
        val manuallyTriggered: Boolean,
        val lastFoundObject: Pair<Quadrilateral, Size>?
    )
}
