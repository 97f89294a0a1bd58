/*
 * Installs CaptureBenchmarkObserver when enabled and removes it when disabled. The flag is set
 * first and cleared last because the observer setter ignores writes while debugging is off.
 */
package com.priverio.capturestandalone.debug

/**
 * Helper class to enable debugging for capture benchmarking
 */
object DebugCaptureBenchmark {

    interface SummaryListener { fun onSummaryAvailable(summary: String) }

    fun enable() {
        DetectionStepTestObserver.debuggingEnabled = true
        DetectionStepTestObserver.observer = CaptureBenchmarkObserver
    }

    fun disable() {
        DetectionStepTestObserver.observer = null
        DetectionStepTestObserver.debuggingEnabled = false
    }

    var summaryListener: SummaryListener? = null

}
