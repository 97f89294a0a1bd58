package com.priverio.capturestandalone.debug

/**
 * Records a named detection step, with its optional parameters, on the observer.
 */
internal fun DetectionStepTestObserver.logStep(stepName: String, stepParams: Map<String, Any>? = null) {
    onStep(StepInfo(stepName, stepParams))
}
