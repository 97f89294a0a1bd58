/*
 * Wraps a view binding that may come from either the regular or the reverse receipt capture
 * layout, and exposes its views through one set of typed properties so callers need not know which
 * layout was inflated. Every property except root is a getter that reads isReverseLayout on each
 * access. It casts the stored binding to the matching generated binding class and returns that
 * class's field of the same name. Nothing is cached, and the flag must match the binding's actual
 * class for those casts to succeed.
 */
package com.priverio.capturestandalone.flows.receiptcapture

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageButton
import androidx.camera.view.PreviewView
import androidx.viewbinding.ViewBinding

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.priverio.capturestandalone.databinding.SbCaptureFragmentReceiptCaptureBinding
import com.priverio.capturestandalone.databinding.SbCaptureFragmentReceiptCaptureReverseBinding
import com.priverio.capturestandalone.views.CentringTabLayout
import com.priverio.capturestandalone.views.MultiStateImageButton
import com.priverio.capturestandalone.views.TouchInterceptFrameLayout
import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * Gives access to the capture screen's views, whether the binding is for the regular
 * or the reverse layout.
 */
internal class ReceiptCaptureBindingUtil(private val binding: ViewBinding, private val isReverseLayout: Boolean = false) {

    /**
     * Reads root straight from the ViewBinding interface with no cast, so it works for any binding
     * whatever the flag says.
     */
    internal val root: View get() {
        return binding.root
    }

    /**
     * Every getter below follows this pattern. When isReverseLayout is true the binding is cast to
     * the reverse binding class, otherwise to the regular one. If the flag and the real class
     * disagree, the cast throws ClassCastException on this access rather than at construction. For
     * example, a regular binding built with the default false returns its own autoCaptureToggle,
     * but the same binding passed with true fails here.
     */
    internal val autoCaptureToggle: MultiStateImageButton get() {
        return if (isReverseLayout) (binding as SbCaptureFragmentReceiptCaptureReverseBinding).autoCaptureToggle
        else (binding as SbCaptureFragmentReceiptCaptureBinding).autoCaptureToggle
    }

    internal val backButton: AppCompatImageButton get() {
        return if (isReverseLayout) (binding as SbCaptureFragmentReceiptCaptureReverseBinding).backButton
        else (binding as SbCaptureFragmentReceiptCaptureBinding).backButton
    }

    internal val captureButton: ImageButton get() {
        return if (isReverseLayout) (binding as SbCaptureFragmentReceiptCaptureReverseBinding).captureButton
        else (binding as SbCaptureFragmentReceiptCaptureBinding).captureButton
    }

    internal val captureModeTabs: CentringTabLayout get() {
        return if (isReverseLayout) (binding as SbCaptureFragmentReceiptCaptureReverseBinding).captureModeTabs
        else (binding as SbCaptureFragmentReceiptCaptureBinding).captureModeTabs
    }

    internal val captureProgressView: ProgressBar get() {
        return if (isReverseLayout) (binding as SbCaptureFragmentReceiptCaptureReverseBinding).captureProgressView
        else (binding as SbCaptureFragmentReceiptCaptureBinding).captureProgressView
    }

    internal val capturedImageView: ImageView get() {
        return if (isReverseLayout) (binding as SbCaptureFragmentReceiptCaptureReverseBinding).capturedImageView
        else (binding as SbCaptureFragmentReceiptCaptureBinding).capturedImageView
    }

    internal val closeButton: AppCompatImageButton get() {
        return if (isReverseLayout) (binding as SbCaptureFragmentReceiptCaptureReverseBinding).closeButton
        else (binding as SbCaptureFragmentReceiptCaptureBinding).closeButton
    }

    /**
     * Declared with the same MultiStateImageButton type as autoCaptureToggle, so both branches
     * must yield a view assignable to that type for the getter to compile.
     */
    internal val flashToggle: MultiStateImageButton get() {
        return if (isReverseLayout) (binding as SbCaptureFragmentReceiptCaptureReverseBinding).flashToggle
        else (binding as SbCaptureFragmentReceiptCaptureBinding).flashToggle
    }

    internal val galleryButton: FloatingActionButton get() {
        return if (isReverseLayout) (binding as SbCaptureFragmentReceiptCaptureReverseBinding).galleryButton
        else (binding as SbCaptureFragmentReceiptCaptureBinding).galleryButton
    }

    internal val landscapeTopLabel: TextView get() {
        return if (isReverseLayout) (binding as SbCaptureFragmentReceiptCaptureReverseBinding).landscapeTopLabel
        else (binding as SbCaptureFragmentReceiptCaptureBinding).landscapeTopLabel
    }

    internal val livePreviewFrame: FrameLayout get() {
        return if (isReverseLayout) (binding as SbCaptureFragmentReceiptCaptureReverseBinding).livePreviewFrame
        else (binding as SbCaptureFragmentReceiptCaptureBinding).livePreviewFrame
    }

    /**
     * This hint and receiptThumbnail are both SubsamplingScaleImageView in each layout. The getter
     * hands back the instance held by the inflated binding, so repeated calls on one binding
     * return the same view.
     */
    internal val previousSectionHint: SubsamplingScaleImageView get() {
        return if (isReverseLayout) (binding as SbCaptureFragmentReceiptCaptureReverseBinding).previousSectionHint
        else (binding as SbCaptureFragmentReceiptCaptureBinding).previousSectionHint
    }

    internal val progressHintText: TextView get() {
        return if (isReverseLayout) (binding as SbCaptureFragmentReceiptCaptureReverseBinding).progressHintText
        else (binding as SbCaptureFragmentReceiptCaptureBinding).progressHintText
    }

    /**
     * ReceiptLiveOutlineView has no import and resolves from this package, so both generated
     * bindings refer to that same class.
     */
    internal val receiptOutlineView: ReceiptLiveOutlineView get() {
        return if (isReverseLayout) (binding as SbCaptureFragmentReceiptCaptureReverseBinding).receiptOutlineView
        else (binding as SbCaptureFragmentReceiptCaptureBinding).receiptOutlineView
    }

    internal val receiptThumbnail: SubsamplingScaleImageView get() {
        return if (isReverseLayout) (binding as SbCaptureFragmentReceiptCaptureReverseBinding).receiptThumbnail
        else (binding as SbCaptureFragmentReceiptCaptureBinding).receiptThumbnail
    }

    internal val receiptThumbnailBadge: TextView get() {
        return if (isReverseLayout) (binding as SbCaptureFragmentReceiptCaptureReverseBinding).receiptThumbnailBadge
        else (binding as SbCaptureFragmentReceiptCaptureBinding).receiptThumbnailBadge
    }

    internal val receiptThumbnailContainer: MaterialCardView get() {
        return if (isReverseLayout) (binding as SbCaptureFragmentReceiptCaptureReverseBinding).receiptThumbnailContainer
        else (binding as SbCaptureFragmentReceiptCaptureBinding).receiptThumbnailContainer
    }

    /**
     * Typed only as View, so callers can use generic View members such as visibility or animation
     * without depending on its concrete class in either layout.
     */
    internal val screenFlashAnimationView: View get() {
        return if (isReverseLayout) (binding as SbCaptureFragmentReceiptCaptureReverseBinding).screenFlashAnimationView
        else (binding as SbCaptureFragmentReceiptCaptureBinding).screenFlashAnimationView
    }

    internal val tipsButton: AppCompatImageButton get() {
        return if (isReverseLayout) (binding as SbCaptureFragmentReceiptCaptureReverseBinding).tipsButton
        else (binding as SbCaptureFragmentReceiptCaptureBinding).tipsButton
    }

    internal val touchInterceptor: TouchInterceptFrameLayout get() {
        return if (isReverseLayout) (binding as SbCaptureFragmentReceiptCaptureReverseBinding).touchInterceptor
        else (binding as SbCaptureFragmentReceiptCaptureBinding).touchInterceptor
    }

    /**
     * Returns the CameraX PreviewView. Since the getter does not cache, each call repeats the flag
     * check and cast, so a mismatched binding fails on every access, not just the first.
     */
    internal val viewFinder: PreviewView get() {
        return if (isReverseLayout) (binding as SbCaptureFragmentReceiptCaptureReverseBinding).viewFinder
        else (binding as SbCaptureFragmentReceiptCaptureBinding).viewFinder
    }
}
