/*
 * Applies a flash mode value to the flash toggle and to the camera capture's flash mode, ignoring
 * null.
 */
package com.priverio.capturestandalone.flows.receiptcapture

import androidx.lifecycle.Observer

internal class FlashModeObserver(
    private val bindingUtil: ReceiptCaptureBindingUtil,
    private val fragment: ReceiptCaptureFragment
) : Observer<Number?> {

    override fun onChanged(t: Number?) {
        t ?: return
        val flashMode = t.toInt()

        // One integer serves as both toggle state and capture flash mode, so their value orders
        // must match.
        bindingUtil.flashToggle.currentState = flashMode

        fragment.cameraXProperties?.capture?.flashMode = flashMode
    }
}
