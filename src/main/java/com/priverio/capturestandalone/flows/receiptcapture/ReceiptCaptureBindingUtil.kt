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
     * The root is declared on ViewBinding itself, so this is the one accessor that needs no cast
     * and works whatever the flag says.
     */
    internal fun getRoot(): View {
        return binding.root
    }

    /**
     * The flag, not the binding's runtime class, picks the cast. If the two disagree, for example
     * a reverse binding passed with the default false, every getter except getRoot throws
     * ClassCastException on its first call. Construction itself never fails.
     */
    internal fun getAutoCaptureToggle(): MultiStateImageButton {
        return if (isReverseLayout) (binding as SbCaptureFragmentReceiptCaptureReverseBinding).autoCaptureToggle
        else (binding as SbCaptureFragmentReceiptCaptureBinding).autoCaptureToggle
    }

    /**
     * Each getter reads a field of the same name from both generated binding classes. Both layouts
     * must keep a view with that id whose type fits the return type, or the branch for that layout
     * stops compiling.
     */
    internal fun getBackButton(): AppCompatImageButton {
        return if (isReverseLayout) (binding as SbCaptureFragmentReceiptCaptureReverseBinding).backButton
        else (binding as SbCaptureFragmentReceiptCaptureBinding).backButton
    }

    /**
     * Nothing is cached: every call casts again and reads the field from the binding held here. A
     * view fetched once stays tied to that binding, and repeated calls return the same instance.
     */
    internal fun getCaptureButton(): ImageButton {
        return if (isReverseLayout) (binding as SbCaptureFragmentReceiptCaptureReverseBinding).captureButton
        else (binding as SbCaptureFragmentReceiptCaptureBinding).captureButton
    }

    internal fun getCaptureModeTabs(): CentringTabLayout {
        return if (isReverseLayout) (binding as SbCaptureFragmentReceiptCaptureReverseBinding).captureModeTabs
        else (binding as SbCaptureFragmentReceiptCaptureBinding).captureModeTabs
    }

    internal fun getCaptureProgressView(): ProgressBar {
        return if (isReverseLayout) (binding as SbCaptureFragmentReceiptCaptureReverseBinding).captureProgressView
        else (binding as SbCaptureFragmentReceiptCaptureBinding).captureProgressView
    }

    internal fun getCapturedImageView(): ImageView {
        return if (isReverseLayout) (binding as SbCaptureFragmentReceiptCaptureReverseBinding).capturedImageView
        else (binding as SbCaptureFragmentReceiptCaptureBinding).capturedImageView
    }

    internal fun getCloseButton(): AppCompatImageButton {
        return if (isReverseLayout) (binding as SbCaptureFragmentReceiptCaptureReverseBinding).closeButton
        else (binding as SbCaptureFragmentReceiptCaptureBinding).closeButton
    }

    internal fun getFlashToggle(): MultiStateImageButton {
        return if (isReverseLayout) (binding as SbCaptureFragmentReceiptCaptureReverseBinding).flashToggle
        else (binding as SbCaptureFragmentReceiptCaptureBinding).flashToggle
    }

    internal fun getGalleryButton(): FloatingActionButton {
        return if (isReverseLayout) (binding as SbCaptureFragmentReceiptCaptureReverseBinding).galleryButton
        else (binding as SbCaptureFragmentReceiptCaptureBinding).galleryButton
    }

    internal fun getLandscapeTopLabel(): TextView {
        return if (isReverseLayout) (binding as SbCaptureFragmentReceiptCaptureReverseBinding).landscapeTopLabel
        else (binding as SbCaptureFragmentReceiptCaptureBinding).landscapeTopLabel
    }

    internal fun getLivePreviewFrame(): FrameLayout {
        return if (isReverseLayout) (binding as SbCaptureFragmentReceiptCaptureReverseBinding).livePreviewFrame
        else (binding as SbCaptureFragmentReceiptCaptureBinding).livePreviewFrame
    }

    internal fun getPreviousSectionHint(): SubsamplingScaleImageView {
        return if (isReverseLayout) (binding as SbCaptureFragmentReceiptCaptureReverseBinding).previousSectionHint
        else (binding as SbCaptureFragmentReceiptCaptureBinding).previousSectionHint
    }

    internal fun getProgressHintText(): TextView {
        return if (isReverseLayout) (binding as SbCaptureFragmentReceiptCaptureReverseBinding).progressHintText
        else (binding as SbCaptureFragmentReceiptCaptureBinding).progressHintText
    }

    /**
     * Both layouts must declare this id as ReceiptLiveOutlineView or a subclass of it, unlike the
     * generic View slot above.
     */
    internal fun getReceiptOutlineView(): ReceiptLiveOutlineView {
        return if (isReverseLayout) (binding as SbCaptureFragmentReceiptCaptureReverseBinding).receiptOutlineView
        else (binding as SbCaptureFragmentReceiptCaptureBinding).receiptOutlineView
    }

    internal fun getReceiptThumbnail(): SubsamplingScaleImageView {
        return if (isReverseLayout) (binding as SbCaptureFragmentReceiptCaptureReverseBinding).receiptThumbnail
        else (binding as SbCaptureFragmentReceiptCaptureBinding).receiptThumbnail
    }

    internal fun getReceiptThumbnailBadge(): TextView {
        return if (isReverseLayout) (binding as SbCaptureFragmentReceiptCaptureReverseBinding).receiptThumbnailBadge
        else (binding as SbCaptureFragmentReceiptCaptureBinding).receiptThumbnailBadge
    }

    internal fun getReceiptThumbnailContainer(): MaterialCardView {
        return if (isReverseLayout) (binding as SbCaptureFragmentReceiptCaptureReverseBinding).receiptThumbnailContainer
        else (binding as SbCaptureFragmentReceiptCaptureBinding).receiptThumbnailContainer
    }

    /**
     * Declared as plain View, so either layout may use any View subclass for this id without
     * changing the signature.
     */
    internal fun getScreenFlashAnimationView(): View {
        return if (isReverseLayout) (binding as SbCaptureFragmentReceiptCaptureReverseBinding).screenFlashAnimationView
        else (binding as SbCaptureFragmentReceiptCaptureBinding).screenFlashAnimationView
    }

    internal fun getTipsButton(): AppCompatImageButton {
        return if (isReverseLayout) (binding as SbCaptureFragmentReceiptCaptureReverseBinding).tipsButton
        else (binding as SbCaptureFragmentReceiptCaptureBinding).tipsButton
    }

    internal fun getTouchInterceptor(): TouchInterceptFrameLayout {
        return if (isReverseLayout) (binding as SbCaptureFragmentReceiptCaptureReverseBinding).touchInterceptor
        else (binding as SbCaptureFragmentReceiptCaptureBinding).touchInterceptor
    }

    internal fun getViewFinder(): PreviewView {
        return if (isReverseLayout) (binding as SbCaptureFragmentReceiptCaptureReverseBinding).viewFinder
        else (binding as SbCaptureFragmentReceiptCaptureBinding).viewFinder
    }
}
