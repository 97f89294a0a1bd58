/*
 * Inflates the receipt capture screen and binds its twenty-four child views to typed fields, from
 * the camera PreviewView and outline overlay to the top and bottom bars, toggles, thumbnail card
 * and hint labels. Both inflate overloads end in bind. bind looks each view up under the root in
 * field order, casts it to the declared type and throws on the first absent id, so a binding
 * object exists only when every view was found. The fields are public and final, while the root
 * stays private behind getRoot.
 */
package com.priverio.capturestandalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBindings;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.priverio.capturestandalone.R;
import com.priverio.capturestandalone.flows.receiptcapture.ReceiptLiveOutlineView;
import com.priverio.capturestandalone.views.CentringTabLayout;
import com.priverio.capturestandalone.views.MultiStateImageButton;
import com.priverio.capturestandalone.views.TouchInterceptFrameLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.viewbinding.ViewBinding;

public final class SbCaptureFragmentReceiptCaptureBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MultiStateImageButton autoCaptureToggle;

    /**
     * backButton and closeButton are separate AppCompatImageButton ids, and bind requires both to
     * be present.
     */
    @NonNull
    public final AppCompatImageButton backButton;

    /**
     * bottomBar and topBar are both ConstraintLayouts, each found under its own id rather than
     * through rootView.
     */
    @NonNull
    public final ConstraintLayout bottomBar;

    @NonNull
    public final ImageButton captureButton;

    /**
     * Typed as the app's CentringTabLayout, so the layout must use that class, or a subclass,
     * under this id.
     */
    @NonNull
    public final CentringTabLayout captureModeTabs;

    @NonNull
    public final ProgressBar captureProgressView;

    /**
     * A platform ImageView, unlike previousSectionHint and receiptThumbnail, which use the
     * subsampling image view.
     */
    @NonNull
    public final ImageView capturedImageView;

    @NonNull
    public final FrameLayout closeBackContainer;

    @NonNull
    public final AppCompatImageButton closeButton;

    @NonNull
    public final MultiStateImageButton flashToggle;

    /**
     * Material FloatingActionButton rather than a platform button; bind casts to it, so the layout
     * must declare that class.
     */
    @NonNull
    public final FloatingActionButton galleryButton;

    @NonNull
    public final TextView landscapeTopLabel;

    /**
     * livePreviewFrame and viewFinder are separate lookups; bind does not check how they are
     * nested.
     */
    @NonNull
    public final FrameLayout livePreviewFrame;

    /**
     * SubsamplingScaleImageView from the subscaleview library, not an ImageView, so image calls on
     * it go through that library's own API.
     */
    @NonNull
    public final SubsamplingScaleImageView previousSectionHint;

    @NonNull
    public final TextView progressHintText;

    @NonNull
    public final ReceiptLiveOutlineView receiptOutlineView;

    @NonNull
    public final SubsamplingScaleImageView receiptThumbnail;

    @NonNull
    public final TextView receiptThumbnailBadge;

    /**
     * Material card that bind requires alongside receiptThumbnail and receiptThumbnailBadge; each
     * is looked up on its own, so any one of them missing fails the whole bind.
     */
    @NonNull
    public final MaterialCardView receiptThumbnailContainer;

    @NonNull
    public final View screenFlashAnimationView;

    @NonNull
    public final AppCompatImageButton tipsButton;

    @NonNull
    public final ConstraintLayout topBar;

    /**
     * The app's TouchInterceptFrameLayout; bind checks only that it is present and of that class.
     */
    @NonNull
    public final TouchInterceptFrameLayout touchInterceptor;

    /**
     * The CameraX PreviewView; bind only checks that it exists, not that a camera is bound to it.
     */
    @NonNull
    public final PreviewView viewFinder;

    /**
     * Takes the root followed by the twenty-four children in field order, matching the argument
     * list bind passes.
     */
    private SbCaptureFragmentReceiptCaptureBinding(@NonNull ConstraintLayout rootView, @NonNull MultiStateImageButton autoCaptureToggle, @NonNull AppCompatImageButton backButton, @NonNull ConstraintLayout bottomBar, @NonNull ImageButton captureButton, @NonNull CentringTabLayout captureModeTabs, @NonNull ProgressBar captureProgressView, @NonNull ImageView capturedImageView, @NonNull FrameLayout closeBackContainer, @NonNull AppCompatImageButton closeButton, @NonNull MultiStateImageButton flashToggle, @NonNull FloatingActionButton galleryButton, @NonNull TextView landscapeTopLabel, @NonNull FrameLayout livePreviewFrame, @NonNull SubsamplingScaleImageView previousSectionHint, @NonNull TextView progressHintText, @NonNull ReceiptLiveOutlineView receiptOutlineView, @NonNull SubsamplingScaleImageView receiptThumbnail, @NonNull TextView receiptThumbnailBadge, @NonNull MaterialCardView receiptThumbnailContainer, @NonNull View screenFlashAnimationView, @NonNull AppCompatImageButton tipsButton, @NonNull ConstraintLayout topBar, @NonNull TouchInterceptFrameLayout touchInterceptor, @NonNull PreviewView viewFinder) {
        this.rootView = rootView;
        this.autoCaptureToggle = autoCaptureToggle;
        this.backButton = backButton;
        this.bottomBar = bottomBar;
        this.captureButton = captureButton;
        this.captureModeTabs = captureModeTabs;
        this.captureProgressView = captureProgressView;
        this.capturedImageView = capturedImageView;
        this.closeBackContainer = closeBackContainer;
        this.closeButton = closeButton;
        this.flashToggle = flashToggle;
        this.galleryButton = galleryButton;
        this.landscapeTopLabel = landscapeTopLabel;
        this.livePreviewFrame = livePreviewFrame;
        this.previousSectionHint = previousSectionHint;
        this.progressHintText = progressHintText;
        this.receiptOutlineView = receiptOutlineView;
        this.receiptThumbnail = receiptThumbnail;
        this.receiptThumbnailBadge = receiptThumbnailBadge;
        this.receiptThumbnailContainer = receiptThumbnailContainer;
        this.screenFlashAnimationView = screenFlashAnimationView;
        this.tipsButton = tipsButton;
        this.topBar = topBar;
        this.touchInterceptor = touchInterceptor;
        this.viewFinder = viewFinder;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SbCaptureFragmentReceiptCaptureBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout_ attributes are not turned into LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SbCaptureFragmentReceiptCaptureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with false lets parent supply LayoutParams while the returned
        // view stays the inflated root instead of parent; attaching is done by hand below.
        View root = inflater.inflate(R.layout.sb__capture_fragment_receipt_capture, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SbCaptureFragmentReceiptCaptureBinding bind(@NonNull View rootView) {
        // id holds the first view id that could not be found, for the error message
        int id;
        // Each step sets id before its lookup, so breaking out leaves id on the absent view and
        // skips every later lookup; for example, if topBar is missing, the 21 lookups before it
        // succeed and the exception names topBar's resource.
        missingId: {
            id = R.id.autoCaptureToggle;
            // findChildViewById returns null for an absent id, which the check below turns into a
            // break; the cast itself fails with ClassCastException when the id belongs to a view
            // of another class.
            MultiStateImageButton autoCaptureToggle = (MultiStateImageButton) ViewBindings.findChildViewById(rootView, id);
            if (autoCaptureToggle == null) {
                break missingId;
            }

            id = R.id.backButton;
            AppCompatImageButton backButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.bottomBar;
            ConstraintLayout bottomBar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) {
                break missingId;
            }

            id = R.id.captureButton;
            ImageButton captureButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (captureButton == null) {
                break missingId;
            }

            id = R.id.captureModeTabs;
            CentringTabLayout captureModeTabs = (CentringTabLayout) ViewBindings.findChildViewById(rootView, id);
            if (captureModeTabs == null) {
                break missingId;
            }

            id = R.id.captureProgressView;
            ProgressBar captureProgressView = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (captureProgressView == null) {
                break missingId;
            }

            id = R.id.capturedImageView;
            ImageView capturedImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (capturedImageView == null) {
                break missingId;
            }

            id = R.id.closeBackContainer;
            FrameLayout closeBackContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (closeBackContainer == null) {
                break missingId;
            }

            id = R.id.closeButton;
            AppCompatImageButton closeButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.flashToggle;
            MultiStateImageButton flashToggle = (MultiStateImageButton) ViewBindings.findChildViewById(rootView, id);
            if (flashToggle == null) {
                break missingId;
            }

            id = R.id.galleryButton;
            FloatingActionButton galleryButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
            if (galleryButton == null) {
                break missingId;
            }

            id = R.id.landscapeTopLabel;
            TextView landscapeTopLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (landscapeTopLabel == null) {
                break missingId;
            }

            id = R.id.livePreviewFrame;
            FrameLayout livePreviewFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (livePreviewFrame == null) {
                break missingId;
            }

            id = R.id.previousSectionHint;
            SubsamplingScaleImageView previousSectionHint = (SubsamplingScaleImageView) ViewBindings.findChildViewById(rootView, id);
            if (previousSectionHint == null) {
                break missingId;
            }

            id = R.id.progressHintText;
            TextView progressHintText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (progressHintText == null) {
                break missingId;
            }

            id = R.id.receiptOutlineView;
            // ReceiptLiveOutlineView is the app's own view from the receiptcapture package; the
            // layout must declare that class, or a subclass, under this id.
            ReceiptLiveOutlineView receiptOutlineView = (ReceiptLiveOutlineView) ViewBindings.findChildViewById(rootView, id);
            if (receiptOutlineView == null) {
                break missingId;
            }

            id = R.id.receiptThumbnail;
            SubsamplingScaleImageView receiptThumbnail = (SubsamplingScaleImageView) ViewBindings.findChildViewById(rootView, id);
            if (receiptThumbnail == null) {
                break missingId;
            }

            id = R.id.receiptThumbnailBadge;
            TextView receiptThumbnailBadge = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (receiptThumbnailBadge == null) {
                break missingId;
            }

            id = R.id.receiptThumbnailContainer;
            MaterialCardView receiptThumbnailContainer = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (receiptThumbnailContainer == null) {
                break missingId;
            }

            id = R.id.screenFlashAnimationView;
            // No cast here, so the layout may use any View subclass under this id.
            View screenFlashAnimationView = ViewBindings.findChildViewById(rootView, id);
            if (screenFlashAnimationView == null) {
                break missingId;
            }

            id = R.id.tipsButton;
            AppCompatImageButton tipsButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
            if (tipsButton == null) {
                break missingId;
            }

            id = R.id.topBar;
            ConstraintLayout topBar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.touchInterceptor;
            TouchInterceptFrameLayout touchInterceptor = (TouchInterceptFrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (touchInterceptor == null) {
                break missingId;
            }

            id = R.id.viewFinder;
            // Last lookup; once it succeeds, all twenty-four children are known to be non-null.
            PreviewView viewFinder = (PreviewView) ViewBindings.findChildViewById(rootView, id);
            if (viewFinder == null) {
                break missingId;
            }

            // The root cast happens last: a layout whose root is not a ConstraintLayout throws
            // ClassCastException here, after all children were found.
            return new SbCaptureFragmentReceiptCaptureBinding((ConstraintLayout) rootView,
                    autoCaptureToggle, backButton, bottomBar, captureButton, captureModeTabs,
                    captureProgressView, capturedImageView, closeBackContainer, closeButton,
                    flashToggle, galleryButton, landscapeTopLabel, livePreviewFrame,
                    previousSectionHint, progressHintText, receiptOutlineView, receiptThumbnail,
                    receiptThumbnailBadge, receiptThumbnailContainer, screenFlashAnimationView,
                    tipsButton, topBar, touchInterceptor, viewFinder);
        }
        // Turns the numeric id into its package:type/name resource name so the message says which
        // view was missing.
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only through a break, so the message names exactly one id, the first missing one
        // in lookup order.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
