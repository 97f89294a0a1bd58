/*
 * Puts the screen into the second step of a long-receipt capture. It hides the mode tabs and shows
 * the first part's raw image as a hint of the previous section, bottom-aligned and rotated to the
 * current orientation. It then shows back instead of close, hides gallery and optionally shows a
 * toast.
 */
package com.priverio.capturestandalone.flows.receiptcapture

import android.net.Uri
import com.davemorrissey.labs.subscaleview.ImageSource
import com.priverio.capturestandalone.R
import com.priverio.capturestandalone.util.createTopOfScreenToast
import com.priverio.internal.utils.extensions.setVisibility
import com.priverio.internal.utils.extensions.setVisibilityIfDifferent

internal class LongPart2CaptureModeAction(
    private val bindingUtil: ReceiptCaptureBindingUtil,
    private val captureMode: ReceiptCaptureViewModel.CaptureMode.LONG_PART_2,
    private val fragment: ReceiptCaptureFragment
) : () -> Unit {

    override fun invoke() {
        with(bindingUtil) {
            captureModeTabs.setVisibilityIfDifferent(false)

            previousSectionHint.setVisibility(true)
            // The hint is loaded through a file URI built from the first part's raw receipt file.
            val file = captureMode.firstPart.rawReceiptFile
            val imageSource = ImageSource.uri(Uri.fromFile(file))
            previousSectionHint.setImage(imageSource)

            // Alignment gets the same file and view after the image has been set on the view.
            fragment.bottomAlignImage(file, previousSectionHint)

            // Normalise to a 0..359 rotation, also for negative values
            val rotation = (fragment.viewModel.currentOrientation.value ?: 0).mod(360)
            // For example, an orientation of -90 becomes 270 and 450 becomes 90, while a null
            // orientation gives 0.
            previousSectionHint.setOrientation(rotation)

            closeButton.setVisibility(false)
            // Unlike LONG mode, back is shown here and close is hidden.
            backButton.setVisibility(true)
            galleryButton.setVisibility(false)

            // Uses the bottom-part toast text, whereas LONG mode uses the top-part text.
            if (fragment.viewModel.enableLongReceiptPageToast) {
                fragment.longReceiptToast = fragment.requireContext()
                    .createTopOfScreenToast(R.string.sb__capture_toast_longreceiptbottom).also {
                        it.show()
                    }
            }
        }

    }
}
