package com.priverio.capturestandalone.receiptdetection.receiptdetector

import com.priverio.capturestandalone.debug.DetectionStepTestObserver

/**
 * Technology independent interface to implement detection of receipts in an image.
 */
abstract class BaseReceiptDetector {
    /**
     * Read from the shared observer on every access. When it is null, step callbacks are skipped.
     */
    val debugObserver: DetectionStepTestObserver?
        get() = DetectionStepTestObserver.observer
}
