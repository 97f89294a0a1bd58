package com.priverio.capturestandalone.receiptdetection.processors

import com.priverio.capturestandalone.debug.logStep

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.net.Uri

import com.priverio.capturestandalone.debug.DetectionStepTestObserver
import com.priverio.capturestandalone.models.CapturedReceiptData
import com.priverio.capturestandalone.models.Quadrilateral
import com.priverio.capturestandalone.receiptdetection.processors.ProcessorGeneralConfig.BITMAP_CONFIG
import com.priverio.capturestandalone.receiptdetection.receiptdetector.TFLiteReceiptDetector
import com.priverio.capturestandalone.util.getBitmapFromUri
import com.priverio.capturestandalone.util.maskToGreyscale
import com.priverio.capturestandalone.util.saveAsJpg
import com.priverio.capturestandalone.util.toMask
import com.priverio.internal.utils.exif.CopyExifProvider
import com.priverio.internal.utils.extensions.scaleDown

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import org.tensorflow.lite.support.image.TensorImage

internal class GalleryImportCaptureProcessor {

    init {
        with(ProcessorGeneralConfig) {
        }
    }

    private val debugObserver: DetectionStepTestObserver?
        get() = DetectionStepTestObserver.observer

    private val receiptDetector: TFLiteReceiptDetector
        get() = ProcessorGeneralConfig.receiptDetector

    data class Input(
        val uri: Uri,
        val context: Context,
        val saveInfo: CapturedReceiptData
    )

    /**
     * Execute the capture flow.
     * 1. Load the image.
     * 2. Convert it to a mask.
     * 3. Create a grey scale preview and send it to the listener for display.
     * 4. Save the raw receipt to disk AND find the boundary in parallel.
     * 5. Place the boundary in the provided capture info object.
     *
     * The EXIF data of the image is copied into [Input.saveInfo] as well.
     * Returns false if the image could not be loaded.  Otherwise this function suspends until the
     * boundary has been placed, the EXIF data copied and the image saved, and then returns true.
     */
    suspend fun processGalleryImage(
        scope: CoroutineScope,
        input: Input,
        previewListener: ((Bitmap, orientation: Int) -> Unit)? = null
    ): Boolean {
        with(input) {
            debugObserver?.let {
                it.logStep("About to process gallery image")
            }
            val bitmap = BitmapFactory.Options().apply {
                inPreferredConfig = BITMAP_CONFIG
            }.let {
                getBitmapFromUri(context, uri, it)
            }
            // A bitmap with no known pixel config counts as a load failure, just like a null
            // result.
            if (bitmap == null || bitmap.config == null) {
                return false
            }
            debugObserver?.let {
                it.logStep("Gallery image loaded from disk")
            }
            // EXIF extraction runs alongside detection and is awaited before returning, so
            // receiptCorners and exifProvider are both set when this returns true.
            val exifCopied = scope.async {
                saveInfo.exifProvider = CopyExifProvider().also {
                    it.extractExifData(context, uri)
                }
            }
            val matFromImage = bitmap.toMask()
            debugObserver?.let {
                it.logStep("Image converted to mask")
            }
            val preview = scope.async {
                matFromImage.maskToGreyscale(BITMAP_CONFIG).also { rotatedBitmap ->
                    debugObserver?.let {
                        it.logStep("Preview greyscale image created")
                    }
                    launch {
                        previewListener?.invoke(rotatedBitmap, 0)
                    }
                }
            }
            val fullImage = scope.async {
                // The file written is the greyscale preview built from the mask, not the decoded
                // bitmap, so saving has to wait for the preview.
                preview.await().saveAsJpg(saveInfo.rawReceiptFile).also {
                    debugObserver?.let {
                        it.logStep("Full image saved to disk")
                    }
                }
            }
            val boundary: Deferred<Array<PointF>?> = scope.async {
                // We scale down for easier computation (less data to process (much faster))
                val (smallMat, scale) = matFromImage.scaleDown(800.0)
                if (smallMat != matFromImage) {
                    // The full-size mask is still read by the preview job, so it is only recycled
                    // once the preview exists. When scaleDown returns the same object, it is not
                    // recycled here.
                    launch {
                        // Clean up
                        preview.await()
                        matFromImage.recycle()
                    }
                }
                // The detector always gets ARGB_8888, whatever BITMAP_CONFIG is.
                val smallMatColor = smallMat.maskToGreyscale(Bitmap.Config.ARGB_8888)
                smallMat.recycle()
                val mat = TensorImage.fromBitmap(smallMatColor)
                // Detected points are in small-image coordinates and are multiplied back to full
                // size. With scale 4, (100, 50) becomes (400, 200).
                receiptDetector.detectReceipt(mat, true)?.map {
                    PointF(
                        (it.x * scale).toFloat(),
                        (it.y * scale).toFloat()
                    )
                }?.toTypedArray().also {
                    // Runs on a null result too, so the scaled bitmap is always released.
                    smallMatColor.recycle()
                }
            }
            // When no receipt is found, receiptCorners is set to null.
            saveInfo.receiptCorners = boundary.await()?.let {
                Quadrilateral(*it)
            }

            // this will block until the image has been saved
            exifCopied.await()
            // Returning true promises the raw receipt file has been written.
            fullImage.await()

            return true
        }
    }
}
