/*
 * Contract for receiving timing events from library steps. Its companion holds the single active
 * observer behind a debugging flag.
 */
package com.priverio.capturestandalone.debug

/**
 * Used for logging timings of library steps when debugging
 */
interface DetectionStepTestObserver {

    fun startTimer(tag: String? = null)

    fun stopTimer()

    fun onStep(createStepInfo: StepInfo)

    var isCapturing: Boolean

    fun createSummary(): String

    fun reset()

    companion object {
        // Reads return null while debugging is disabled, even if an observer was stored earlier.
        internal var observer: DetectionStepTestObserver? = null
            get() = if (debuggingEnabled) field else null
            set(value) {
                if (debuggingEnabled) field = value
            }

        internal var debuggingEnabled: Boolean = false
    }
}
