/*
 * Shows or hides the capture-mode tabs when the enabled flag changes, and asks the fragment to set
 * them up when they are shown but not yet set up; null values are ignored.
 */
package com.priverio.capturestandalone.flows.receiptcapture

import androidx.lifecycle.Observer
import com.priverio.capturestandalone.R
import com.priverio.internal.utils.extensions.setVisibilityIfDifferent

internal class CaptureModeTabsObserver(
    private val bindingUtil: ReceiptCaptureBindingUtil,
    private val fragment: ReceiptCaptureFragment
) : Observer<Boolean?> {

    override fun onChanged(t: Boolean?) {
        t ?: return
        val areCaptureTabsEnabled = t

        bindingUtil.captureModeTabs.setVisibilityIfDifferent(areCaptureTabsEnabled)

        // A missing or non-Boolean tag reads as false, so setup is requested each time the tabs
        // are enabled until the tag holds true.
        val captureModeTabsAlreadySetUp = bindingUtil.captureModeTabs.getTag(R.id.sb__capture_tag_tabs_are_setup) as? Boolean ?: false
        if (areCaptureTabsEnabled && !captureModeTabsAlreadySetUp) {
            fragment.setupCaptureModeTabs()
        }

    }
}
