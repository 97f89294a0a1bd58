/*
 * Turns a camera frame into the second part of a long receipt, stitches it with the saved first
 * part and finds the receipt outline in the result. The frame becomes a rotated greyscale bitmap
 * that is saved, scaled into a preview and freed. The two part files are then combined into one
 * bitmap. That bitmap is saved while a scaled copy goes to the detector, whose corners are scaled
 * back and stored on the combined save info. Each bitmap is recycled only after every coroutine
 * that reads it has finished.
 */
package com.priverio.capturestandalone.receiptdetection.processors

import android.graphics.Bitmap
import android.graphics.PointF
import androidx.camera.core.ImageProxy
import com.priverio.capturestandalone.debug.DetectionStepTestObserver
import com.priverio.capturestandalone.models.CapturedReceiptData
import com.priverio.capturestandalone.models.Quadrilateral
import com.priverio.capturestandalone.receiptdetection.operations.ImageCombiner
import com.priverio.capturestandalone.receiptdetection.receiptdetector.TFLiteReceiptDetector
import com.priverio.capturestandalone.util.imageproxy.ImageProxyWrapper
import com.priverio.capturestandalone.util.saveAsJpg
import com.priverio.internal.utils.extensions.scaleDown
import com.priverio.capturestandalone.debug.logStep
import org.tensorflow.lite.support.image.TensorImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

internal class LongReceiptCaptureProcessor {

    /**
     * Delegated, so every access reads the detector currently held by ProcessorGeneralConfig.
     */
    private val receiptDetector: TFLiteReceiptDetector by ProcessorGeneralConfig::receiptDetector

    private val imageCombiner by lazy { ImageCombiner() }

    /**
     * Read on each access, so logging follows whichever observer is set; when it is null, nothing
     * is logged.
     */
    private val debugObserver: DetectionStepTestObserver?
        get() = DetectionStepTestObserver.observer

    data class Input(
        val image: ImageProxy,
        val firstPartSaveInfo: CapturedReceiptData,
        val secondPartSaveInfo: CapturedReceiptData,
        val combinedSaveInfo: CapturedReceiptData
    )

    /**
     * Returns once detection finishes, but the preview, the combined save and the recycling may
     * still run in scope afterwards.
     */
    suspend fun processLongReceiptImage(
        scope: CoroutineScope,
        input: Input,
        previewListener: ((Bitmap, Int) -> Unit)? = null
    ) {

        debugObserver?.logStep("Starting long receipt processing")

        val greyscale = ImageProxyWrapper.wrap(input.image).toRotatedGreyscaleBitmap(ProcessorGeneralConfig.BITMAP_CONFIG)
        debugObserver?.logStep("Wrapped image converted to greyscale")
        val previewImageProvided = scope.async {
            // The factor is capped at 1. For example, a 2160x3840 frame gives 0.5, so the preview
            // is 1080x1920.
            val scaleFactor =
                (PREVIEW_SCALE_DOWN_WIDTH / greyscale.width).let { d: Float ->
                    if (d > 1) {
                        1f
                    } else {
                        d
                    }
                }
            val heightScaledDown = (greyscale.height * scaleFactor).toInt()
            Bitmap.createScaledBitmap(
                greyscale,
                PREVIEW_SCALE_DOWN_WIDTH.toInt(),
                heightScaledDown,
                false
            ).let { previewBitmap ->
                debugObserver?.logStep("Preview image scaled down")
                previewListener?.invoke(previewBitmap, 0)
            }
        }

        /**
         * This must finish before combining, because the combiner reads part 2 from this file, not
         * from the bitmap.
         */
        greyscale.saveAsJpg(input.secondPartSaveInfo.rawReceiptFile)

        debugObserver?.logStep("Part 2 image saved")

        // The greyscale frame is freed only once the preview has been produced from it
        scope.launch {
            previewImageProvided.await()
            greyscale.recycle()
        }

        val combinedBitmap: Bitmap =
            imageCombiner.combineImagesVertically(
                input.firstPartSaveInfo.rawReceiptFile,
                input.secondPartSaveInfo.rawReceiptFile
            )

        debugObserver?.logStep("Image Parts combined")

        /**
         * Runs alongside detection, and both read combinedBitmap.
         */
        val combinedImageSaved = scope.async {
            combinedBitmap.saveAsJpg(input.combinedSaveInfo.rawReceiptFile).let {
             debugObserver?.logStep("Combined image saved")
            }
        }

        val foundShapeDeferred = scope.async {
            debugObserver?.logStep("About to detect receipt")
            // The second value of the pair scales detected points back to full size. With 2.5, a
            // point at (100, 200) becomes (250, 500).
            combinedBitmap.scaleDown(800.0).let {
                // Detection works on an ARGB_8888 copy; the scaled-down original is freed
                val argbCopy = it.first.copy(Bitmap.Config.ARGB_8888, false)
                it.first.recycle()
                Pair(argbCopy, it.second)
            }.let { (scaledFrame, coefficient) ->
                debugObserver?.logStep("receipt image scaled for processing")
                // The combined bitmap is freed only after the scaled copy exists and the save has
                // completed.
                launch {
                    combinedImageSaved.await()
                    combinedBitmap.recycle()
                }
                // The scaled frame is recycled whether or not a shape is found; a null result
                // skips the mapping.
                receiptDetector.detectReceipt(TensorImage.fromBitmap(scaledFrame), true)
                    .also {
                        scaledFrame.recycle()
                    }
                    ?.run {
                        Array(this.size) {
                            PointF(
                                (this[it].x * coefficient).toFloat(),
                                (this[it].y * coefficient).toFloat()
                            )
                        }
                    }
            }
        }

        /**
         * Corners are stored only when a shape is found. Otherwise receiptCorners keeps its
         * previous value.
         */
        foundShapeDeferred.await()?.also {
            input.combinedSaveInfo.receiptCorners = Quadrilateral(*it.copyOf())
        }
    }

    companion object {
        private const val PREVIEW_SCALE_DOWN_WIDTH = 1080f
    }
}
