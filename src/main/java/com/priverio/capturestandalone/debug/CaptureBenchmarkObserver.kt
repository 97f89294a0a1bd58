/*
 * Feeds each reported detection step into one shared EventTimer as a mark. createSummary returns
 * the table and also passes it to the listener set on DebugCaptureBenchmark.
 */
package com.priverio.capturestandalone.debug

internal object CaptureBenchmarkObserver : DetectionStepTestObserver {

    private val eventTimer = EventTimer()

    /**
     * Stops any running timing first, because startTiming throws when the timer has already
     * started.
     */
    override fun startTimer(tag: String?) {
        if (eventTimer.hasStarted) {
            eventTimer.stopTiming()
        }
        eventTimer.startTiming(tag)
    }

    override fun stopTimer() {
        if (eventTimer.hasStarted) {
            eventTimer.stopTiming()
        }
    }

    override fun onStep(info: StepInfo) {
        eventTimer.log(info)
    }

    override var isCapturing: Boolean = false

    override fun createSummary(): String {
        val summary = eventTimer.createSummary()
        DebugCaptureBenchmark.summaryListener?.onSummaryAvailable(summary)
        return summary
    }

    override fun reset() {
        eventTimer.reset()
    }

}
