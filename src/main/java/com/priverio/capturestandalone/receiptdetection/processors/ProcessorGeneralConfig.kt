package com.priverio.capturestandalone.receiptdetection.processors

import android.content.Context
import android.graphics.Bitmap

import com.priverio.capturestandalone.receiptdetection.receiptdetector.TFLiteReceiptDetector
import com.priverio.capturestandalone.tflite.TFLiteModelManager

/**
 * General configuration shared by the receipt processors.
 */
object ProcessorGeneralConfig {
    // Size that images are scaled down to before processing.
    const val PROCESSING_SCALE_DOWN_SIZE= 800.0

    /**
     * Two bytes per pixel and no alpha channel, so half the memory per pixel of ARGB_8888.
     */
    internal val BITMAP_CONFIG= Bitmap.Config.RGB_565

    // Delay used by the slow processing mode.
    const val SLOW_PROCESSING_MODE_DELAY_MILLIS= 1_000L

    // Declares the receipt detector and assigns the model to use to detect receipt edges.
    internal lateinit var receiptDetector: TFLiteReceiptDetector

    // Used to initialize the receipt detector with the loaded model.
    internal fun initializeReceiptDetector(context: Context) {
        val model= TFLiteModelManager.loadAndUpdateModel(context)
        // Must run before receiptDetector is read, since reading a lateinit property early throws
        // UninitializedPropertyAccessException. Each call builds a new detector and replaces the
        // previous one.
        receiptDetector= TFLiteReceiptDetector(model)
    }
}
