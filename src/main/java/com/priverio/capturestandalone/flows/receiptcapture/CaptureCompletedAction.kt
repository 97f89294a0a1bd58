/*
 * Ends a finished capture by clearing the taking-picture flag, then handing the receipt data to
 * the listener if one is set.
 */
package com.priverio.capturestandalone.flows.receiptcapture

internal class CaptureCompletedAction(
    private val fragment: ReceiptCaptureFragment,
    private val state: ReceiptCaptureViewModel.CaptureState
) : () -> Unit {

    override fun invoke() {
        fragment.setTakingPicture(false)
        // The state passed in must be COMPLETE, otherwise this cast throws.
        fragment.listener?.onImageCaptured((state as ReceiptCaptureViewModel.CaptureState.COMPLETE).receiptData)
    }
}
