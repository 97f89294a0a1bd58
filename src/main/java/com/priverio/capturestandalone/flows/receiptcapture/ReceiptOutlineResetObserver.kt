/*
 * Resets the receipt outline view each time a non-null orientation value is observed; null values
 * are ignored.
 */
package com.priverio.capturestandalone.flows.receiptcapture

import androidx.lifecycle.Observer

internal class ReceiptOutlineResetObserver(
    private val bindingUtil: ReceiptCaptureBindingUtil
) : Observer<Number?> {

    override fun onChanged(t: Number?) {
        t ?: return
        val orientation = t.toInt()
        bindingUtil.receiptOutlineView.reset()
    }
}
