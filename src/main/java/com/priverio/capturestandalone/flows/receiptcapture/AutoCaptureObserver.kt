/*
 * Reacts to changes of the auto-capture flag by syncing the toggle, switching auto-capture on the
 * camera properties when they exist, and starting a benchmark timer labelled with the new mode;
 * null values are ignored.
 */
package com.priverio.capturestandalone.flows.receiptcapture

import androidx.lifecycle.Observer

internal class AutoCaptureObserver(
    private val bindingUtil: ReceiptCaptureBindingUtil,
    private val fragment: ReceiptCaptureFragment
) : Observer<Boolean?> {

    override fun onChanged(t: Boolean?) {
        t ?: return
        val isAutoCaptureEnabled = t

        // True maps to toggle state 0 and false to 1.
        bindingUtil.autoCaptureToggle.currentState = if (isAutoCaptureEnabled) 0 else 1

        // When cameraXProperties is null the camera calls are skipped, but the timer below still
        // starts.
        fragment.cameraXProperties?.apply {
            if (isAutoCaptureEnabled) {
                enableAutoCapture()
            } else {
                disableAutoCapture()
            }
        }
        fragment.captureBenchmarker
            ?.startTimer(if (isAutoCaptureEnabled) "Autocapture detecting" else "Autocapture disabled")
    }
}
