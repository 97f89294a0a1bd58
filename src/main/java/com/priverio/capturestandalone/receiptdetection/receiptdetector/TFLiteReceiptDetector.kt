package com.priverio.capturestandalone.receiptdetection.receiptdetector

import android.graphics.PointF

import com.priverio.capturestandalone.debug.StepInfo

import java.io.File
import java.util.concurrent.Executors

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.runBlocking

import org.tensorflow.lite.support.image.TensorImage
import org.tensorflow.lite.task.core.BaseOptions
import org.tensorflow.lite.task.core.vision.ImageProcessingOptions
import org.tensorflow.lite.task.vision.detector.Detection
import org.tensorflow.lite.task.vision.detector.ObjectDetector

/**
 * [BaseReceiptDetector] implemented using Tensorflow Lite Task Library.
 */
class TFLiteReceiptDetector(model: File): BaseReceiptDetector() {
    /**
     * Detector used to find receipts in an image.
     */
    private val detector: ObjectDetector

    /**
     * Shared by every instance, so detections from all detectors run one at a time on the same
     * thread.
     */
    companion object {
        /**
         * Single-thread executor used to run receipt detection in a Coroutine.
         */
        private val context: CoroutineContext by lazy { Executors.newSingleThreadExecutor().asCoroutineDispatcher() }
    }

    init {
        /**
         * Number of threads to use for TensorflowLite detector: half the available processors (cores)
         * for the device, at least one.
         */
        val cpu= Runtime.getRuntime().availableProcessors()
        // Example: 8 cores give 4 threads, and a single core gives 0, which is raised to 1.
        val threadsUsed = (cpu / 2).let { half ->
            if (half < 1) 1 else half
        }
        /**
         * Options used to configure the [detector]
         *     * Set the max number of detected objects to one.
         *     * Minimum confidence for the detector to return a result.
         *     * Set the amount of threads in the CPU to use in the detector.
         */
        val options =
            ObjectDetector.ObjectDetectorOptions.builder()
                .setMaxResults(1)
                .setScoreThreshold(.6f)
                .setBaseOptions(BaseOptions.builder().setNumThreads(threadsUsed).build())
                .build()
        // The library loads its native library (task_vision_jni) and opens the model file read-only.
        detector = ObjectDetector.createFromFileAndOptions(model, options)
    }

    /**
     * Returns a string displaying the time in seconds.
     */
    private fun getFormatMillis(millis: Long): String {
        val millisString = millis.toString()
        val decimalPoint = 3
        // Inserts a point three digits from the right: 1234 gives "1.234s", and 45 is padded to
        // give "0.045s".
        val secondsRepresentation = if (millisString.length > decimalPoint) millisString.let {
            val decimalIndex = it.length - decimalPoint

            "${it.take(decimalIndex)}.${it.substring(decimalIndex, it.length)}s"
        } else {
            "0.${millisString.padStart(decimalPoint, '0')}s"
        }
        return secondsRepresentation
    }

    /**
     * Detects the edge of a receipt within an image.
     */
    internal fun detectReceipt(image: TensorImage, recordSteps: Boolean): Array<PointF>? =
        runBlocking(context) {
            // runBlocking holds the calling thread until detection on the single-thread dispatcher
            // finishes.
            if (recordSteps) debugObserver?.onStep(StepInfo("TfLiteStep_AboutToDetect"))
            // Default processing options: the whole image, upright.
            val processingOptions = ImageProcessingOptions.builder().build()
            // Only the first detection is used, and the result is null when nothing is found.
            // Corners are returned in the order top-left, top-right, bottom-right, bottom-left.
            val results = detector.detect(image, processingOptions)
            (results.firstOrNull() as Detection?)?.boundingBox?.let { rect ->
                if (recordSteps) debugObserver?.onStep(
                    StepInfo(
                        "TfLiteStep_ReturnResults",
                        mapOf("resultFound" to results.isNotEmpty(), "rect" to rect)
                    )
                )
                /**
                 * Converts the rectangle found in the image into a polygon with 4 corners.
                 */
                arrayOf(
                    PointF(rect.left, rect.top),
                    PointF(rect.right, rect.top),
                    PointF(rect.right, rect.bottom),
                    PointF(rect.left, rect.bottom)
                )
            }
        }
}
