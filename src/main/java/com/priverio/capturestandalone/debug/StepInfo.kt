/*
 * Names a processing step and its optional parameters; the companion factories prefix the name
 * with its phase, so flowStep("Crop") yields "FlowStep_Crop" while params pass through unchanged.
 */
package com.priverio.capturestandalone.debug

data class StepInfo(
    val stepName: String,
    val stepParams: Map<String, Any>? = null
) {
    companion object {
        fun preProcessStep(
            stepName: String,
            stepParams: Map<String, Any>? = null
        ) = StepInfo("PreProcess_$stepName", stepParams)

        fun postProcessStep(
            stepName: String,
            stepParams: Map<String, Any>? = null
        ) = StepInfo("PostProcess_$stepName", stepParams)

        fun flowStep(
            stepName: String,
            stepParams: Map<String, Any>? = null
        ) = StepInfo("FlowStep_$stepName", stepParams)
    }
}
