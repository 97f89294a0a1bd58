package com.priverio.capturestandalone.receiptdetection.processors

import android.graphics.PointF
import android.util.Size

import androidx.camera.core.ImageProxy

import com.priverio.capturestandalone.receiptdetection.operations.AnalyzedPointTransformer
import com.priverio.capturestandalone.receiptdetection.operations.GenericPointTransformer
import com.priverio.capturestandalone.receiptdetection.receiptdetector.TFLiteReceiptDetector
import com.priverio.capturestandalone.util.imageproxy.ImageProxyWrapper
import com.priverio.internal.utils.extensions.scaleDown

import kotlinx.coroutines.CoroutineScope

import kotlin.math.abs
import kotlin.math.min

import org.tensorflow.lite.support.image.TensorImage

/**
 * Detects the receipt in the live analysis frames. The tracker counts the frames in a row that show the same outline;
 * the confidence reaches 1 once [FRAMES_FOR_FULL_CONFIDENCE] of them agree.
 */
internal class LiveImageProcessor {

    companion object {
        /** Two outlines are the same when each coordinate is within this share of the frame's shorter side. */
        private const val SAME_OUTLINE_THRESHOLD = 0.05F

        private const val FRAMES_FOR_FULL_CONFIDENCE = 3
    }

    private val pointTransformer = AnalyzedPointTransformer()

    private var trackedOutline: Array<PointF>? = null
    private var matchingFrames = 0

    private val receiptDetector: TFLiteReceiptDetector by ProcessorGeneralConfig::receiptDetector

    /** Forgets the tracked outline, so the confidence builds up again from the next detection. */
    fun resetTracker() {
        trackedOutline = null
        matchingFrames = 0
    }

    /**
     * Detects the receipt in [Input.image] and closes the frame. Without [Input.shouldDetect] nothing is detected and
     * the confidence is 0.
     */
    suspend fun processLiveImage(scope: CoroutineScope, input: Input): Output {
        val wrappedImage = ImageProxyWrapper.wrap(input.image)
        val imageRotation = wrappedImage.imageInfo.rotationDegrees
        val fullImageSize = wrappedImage.originalSize
        try {
            if (!input.shouldDetect) {
                return Output(0f, null, null, fullImageSize, imageRotation)
            }
            val bitmap = wrappedImage.toRotatedGreyscaleBitmap()
            val (scaledBitmap, scaleFactor) = bitmap.scaleDown(ProcessorGeneralConfig.PROCESSING_SCALE_DOWN_SIZE)
            // The corners are found in the upright image and scaled back up to its full size.
            val uprightOutline = receiptDetector.detectReceipt(TensorImage.fromBitmap(scaledBitmap), false)?.map {
                PointF((it.x * scaleFactor).toFloat(), (it.y * scaleFactor).toFloat())
            }?.toTypedArray()
            if (scaledBitmap !== bitmap) scaledBitmap.recycle()
            bitmap.recycle()

            if (uprightOutline == null) {
                resetTracker()
                return Output(0f, null, null, fullImageSize, imageRotation)
            }
            // The full-image outline is in the frame's own (unrotated) coordinates.
            val fullImageOutline = GenericPointTransformer.Builder(wrappedImage.rotatedOriginalSize)
                .addRotation(-imageRotation)
                .build(fullImageSize)
                .transformHandlingPointRotation(uprightOutline)
            val previewOutline = pointTransformer.transformPoints(
                AnalyzedPointTransformer.PointSpaceProperties(
                    fullImageSize, input.viewFinderSize, input.cameraSize, imageRotation, input.orientation
                ),
                *fullImageOutline
            )
            val confidence = track(uprightOutline, wrappedImage.rotatedOriginalSize)
            return Output(confidence, previewOutline, fullImageOutline, fullImageSize, imageRotation)
        } finally {
            input.image.close()
        }
    }

    private fun track(outline: Array<PointF>, imageSize: Size): Float {
        val threshold = SAME_OUTLINE_THRESHOLD * min(imageSize.width, imageSize.height)
        val sameAsTracked = trackedOutline?.zip(outline)?.all { (tracked, found) ->
            abs(tracked.x - found.x) <= threshold && abs(tracked.y - found.y) <= threshold
        } ?: false
        matchingFrames = if (sameAsTracked) matchingFrames + 1 else 1
        trackedOutline = outline
        return min(1f, matchingFrames / FRAMES_FOR_FULL_CONFIDENCE.toFloat())
    }

    data class Input(
        val image: ImageProxy,
        val cameraSize: Size,
        val viewFinderSize: Size,
        val orientation: Int,
        val shouldDetect: Boolean
    )

    /**
     * @param previewOutline the receipt's corners in the view finder, null when none was found
     * @param fullImageOutline the receipt's corners in the frame's own coordinates, null when none was found
     * @param fullImageSize the frame's size before its rotation
     * @param imageRotation the rotation, in degrees, that turns the frame upright
     */
    class Output(
        val confidence: Float,
        val previewOutline: Array<PointF>?,
        val fullImageOutline: Array<PointF>?,
        val fullImageSize: Size,
        val imageRotation: Int
    )
}
