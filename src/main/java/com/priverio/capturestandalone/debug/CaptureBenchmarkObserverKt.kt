@file:JvmName("CaptureBenchmarkObserverKt")

package com.priverio.capturestandalone.debug

// Only call the block if the user isn't currently capturing images
internal fun DetectionStepTestObserver.runIfNotCapturing(block: DetectionStepTestObserver.() -> Unit) {
    if (!isCapturing) {
        block()
    }
}
