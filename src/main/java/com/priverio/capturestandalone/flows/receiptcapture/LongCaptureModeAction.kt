/*
 * Puts the capture screen into long-receipt mode. It shows the mode tabs with the LONG tab
 * selected, hides the previous-section preview, shows close in place of back and gallery,
 * optionally shows a top-of-screen toast, and records LONG as the current UI mode.
 */
package com.priverio.capturestandalone.flows.receiptcapture

import com.priverio.capturestandalone.R
import com.priverio.capturestandalone.util.createTopOfScreenToast
import com.priverio.capturestandalone.util.selectTabByTag
import com.priverio.internal.utils.extensions.setVisibility
import com.priverio.internal.utils.extensions.setVisibilityIfDifferent

internal class LongCaptureModeAction(
    private val bindingUtil: ReceiptCaptureBindingUtil,
    private val fragment: ReceiptCaptureFragment
) : () -> Unit {

    override fun invoke() {
        with(bindingUtil) {
            captureModeTabs.setVisibilityIfDifferent(true)
            captureModeTabs.selectTabByTag("LONG")

            // Hides the preview of the first part that LONG_PART_2 mode shows.
            previousSectionHint.setVisibility(false)

            closeButton.setVisibility(true)
            backButton.setVisibility(false)
            galleryButton.setVisibility(false)

            // The shown toast is kept on the fragment in longReceiptToast.
            if (fragment.viewModel.enableLongReceiptPageToast) {
                fragment.longReceiptToast = fragment.requireContext()
                    .createTopOfScreenToast(R.string.sb__capture_toast_longreceipttop).also {
                        it.show()
                    }
            }

            // The UI mode is recorded only after all view changes are made.
            fragment.currentUiMode = ReceiptCaptureFragment.CurrentUiMode.LONG
        }
    }
}
