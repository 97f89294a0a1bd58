/*
 * Holds typed references to the views of the receipt capture screen layout, so callers can reach
 * them without repeated id lookups. A caller gets an instance from one of the inflate methods,
 * which inflate the layout resource and pass its root to bind, or calls bind directly on a view
 * tree that is already inflated. bind resolves each of the 24 required child views by id, and only
 * when every one is found does it call the private constructor, which stores them in final fields.
 * getRoot then returns the top-level ConstraintLayout.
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

/**
 * Each field is assigned once in the constructor and never reassigned, so a binding stays tied to
 * the one view tree it was bound from. A newly inflated tree needs a new binding.
 */
public final class SbCaptureFragmentReceiptCaptureReverseBinding implements ViewBinding {
    /**
     * The public fields are non-null after construction, because bind builds no instance while any
     * lookup returns null. Their declared types come from the casts in bind.
     */
    public final MultiStateImageButton autoCaptureToggle;
    /**
     * backButton, closeButton and tipsButton share one type, as do other groups below. The
     * compiler therefore cannot catch a reordering of same-typed arguments between bind and the
     * constructor, and only the ids in bind decide which view lands in which field.
     */
    public final AppCompatImageButton backButton;
    public final ConstraintLayout bottomBar;
    public final ImageButton captureButton;
    public final CentringTabLayout captureModeTabs;
    public final ProgressBar captureProgressView;
    public final ImageView capturedImageView;
    public final FrameLayout closeBackContainer;
    public final AppCompatImageButton closeButton;
    public final MultiStateImageButton flashToggle;
    public final FloatingActionButton galleryButton;
    public final TextView landscapeTopLabel;
    public final FrameLayout livePreviewFrame;
    /**
     * The two SubsamplingScaleImageView fields come from a third-party image view library. This
     * class only stores them and sets nothing on them.
     */
    public final SubsamplingScaleImageView previousSectionHint;
    public final TextView progressHintText;
    public final ReceiptLiveOutlineView receiptOutlineView;
    public final SubsamplingScaleImageView receiptThumbnail;
    public final TextView receiptThumbnailBadge;
    public final MaterialCardView receiptThumbnailContainer;
    public final View screenFlashAnimationView;
    public final AppCompatImageButton tipsButton;
    public final ConstraintLayout topBar;
    public final TouchInterceptFrameLayout touchInterceptor;
    public final PreviewView viewFinder;
    /**
     * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
     * ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    /**
     * Private so that instances come only from bind, which has already null-checked every
     * argument. The first parameter is the root and the rest follow field order, so adding a view
     * means adding a parameter here, an assignment below, and a matching lookup and argument in
     * bind.
     */
    private SbCaptureFragmentReceiptCaptureReverseBinding(ConstraintLayout constraintLayout2, MultiStateImageButton multiStateImageButton, AppCompatImageButton appCompatImageButton, ConstraintLayout constraintLayout3, ImageButton imageButton, CentringTabLayout centringTabLayout, ProgressBar progressBar, ImageView imageView, FrameLayout frameLayout, AppCompatImageButton appCompatImageButton2, MultiStateImageButton multiStateImageButton2, FloatingActionButton floatingActionButton, TextView textView, FrameLayout frameLayout2, SubsamplingScaleImageView subsamplingScaleImageView, TextView textView2, ReceiptLiveOutlineView receiptLiveOutlineView, SubsamplingScaleImageView subsamplingScaleImageView2, TextView textView3, MaterialCardView materialCardView, View view, AppCompatImageButton appCompatImageButton3, ConstraintLayout constraintLayout4, TouchInterceptFrameLayout touchInterceptFrameLayout, PreviewView previewView) {
        this.rootView = constraintLayout2;
        this.autoCaptureToggle = multiStateImageButton;
        this.backButton = appCompatImageButton;
        this.bottomBar = constraintLayout3;
        this.captureButton = imageButton;
        this.captureModeTabs = centringTabLayout;
        this.captureProgressView = progressBar;
        this.capturedImageView = imageView;
        this.closeBackContainer = frameLayout;
        this.closeButton = appCompatImageButton2;
        this.flashToggle = multiStateImageButton2;
        this.galleryButton = floatingActionButton;
        this.landscapeTopLabel = textView;
        this.livePreviewFrame = frameLayout2;
        this.previousSectionHint = subsamplingScaleImageView;
        this.progressHintText = textView2;
        this.receiptOutlineView = receiptLiveOutlineView;
        this.receiptThumbnail = subsamplingScaleImageView2;
        this.receiptThumbnailBadge = textView3;
        this.receiptThumbnailContainer = materialCardView;
        this.screenFlashAnimationView = view;
        this.tipsButton = appCompatImageButton3;
        this.topBar = constraintLayout4;
        this.touchInterceptor = touchInterceptFrameLayout;
        this.viewFinder = previewView;
    }

    /**
     * Returns the root view that bind received, the same object on every call, so callers can
     * attach it to a parent or show it.
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a container and is left
     * detached for the caller to add somewhere.
     */
    public static SbCaptureFragmentReceiptCaptureReverseBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates the layout with an optional parent and, when z is true, attaches the root to it.
     * When z is true the parent must be non-null, because viewGroup.addView is called on it
     * directly.
     */
    public static SbCaptureFragmentReceiptCaptureReverseBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is always false here, even when z is true. Passing viewGroup still lets
        // LayoutInflater build layout params suited to that parent. Attaching is done separately
        // below, so the returned view is always the layout's own root rather than the parent.
        View inflate = layoutInflater.inflate(R.layout.sb__capture_fragment_receipt_capture_reverse, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        // The view is attached before binding, so if bind throws for an absent child, the inflated
        // tree has already been added to viewGroup.
        return bind(inflate);
    }

    /**
     * Looks up each required child with ViewBindings.findChildViewById, which searches the
     * descendants of view by id. Lookups run in a fixed order and stop at the first one that
     * returns null, so this works on any tree that contains every required id.
     */
    public static SbCaptureFragmentReceiptCaptureReverseBinding bind(View view) {
        // i always holds the id currently being looked up. When a lookup fails and control falls
        // through the nested ifs to the throw, i names exactly that absent view.
        int i = R.id.autoCaptureToggle;
        // Each cast assumes the view with this id is an instance of the declared class. A layout
        // element of another type makes the cast throw ClassCastException rather than return null.
        MultiStateImageButton multiStateImageButton = (MultiStateImageButton) ViewBindings.findChildViewById(view, i);
        if (multiStateImageButton != null) {
            i = R.id.backButton;
            AppCompatImageButton appCompatImageButton = (AppCompatImageButton) ViewBindings.findChildViewById(view, i);
            if (appCompatImageButton != null) {
                i = R.id.bottomBar;
                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                if (constraintLayout != null) {
                    i = R.id.captureButton;
                    ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, i);
                    if (imageButton != null) {
                        i = R.id.captureModeTabs;
                        CentringTabLayout centringTabLayout = (CentringTabLayout) ViewBindings.findChildViewById(view, i);
                        if (centringTabLayout != null) {
                            i = R.id.captureProgressView;
                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, i);
                            if (progressBar != null) {
                                i = R.id.capturedImageView;
                                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                                if (imageView != null) {
                                    i = R.id.closeBackContainer;
                                    FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
                                    if (frameLayout != null) {
                                        i = R.id.closeButton;
                                        AppCompatImageButton appCompatImageButton2 = (AppCompatImageButton) ViewBindings.findChildViewById(view, i);
                                        if (appCompatImageButton2 != null) {
                                            i = R.id.flashToggle;
                                            MultiStateImageButton multiStateImageButton2 = (MultiStateImageButton) ViewBindings.findChildViewById(view, i);
                                            if (multiStateImageButton2 != null) {
                                                i = R.id.galleryButton;
                                                FloatingActionButton floatingActionButton = (FloatingActionButton) ViewBindings.findChildViewById(view, i);
                                                if (floatingActionButton != null) {
                                                    i = R.id.landscapeTopLabel;
                                                    TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                                                    if (textView != null) {
                                                        i = R.id.livePreviewFrame;
                                                        FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, i);
                                                        if (frameLayout2 != null) {
                                                            i = R.id.previousSectionHint;
                                                            SubsamplingScaleImageView subsamplingScaleImageView = (SubsamplingScaleImageView) ViewBindings.findChildViewById(view, i);
                                                            if (subsamplingScaleImageView != null) {
                                                                i = R.id.progressHintText;
                                                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                if (textView2 != null) {
                                                                    i = R.id.receiptOutlineView;
                                                                    ReceiptLiveOutlineView receiptLiveOutlineView = (ReceiptLiveOutlineView) ViewBindings.findChildViewById(view, i);
                                                                    if (receiptLiveOutlineView != null) {
                                                                        i = R.id.receiptThumbnail;
                                                                        SubsamplingScaleImageView subsamplingScaleImageView2 = (SubsamplingScaleImageView) ViewBindings.findChildViewById(view, i);
                                                                        if (subsamplingScaleImageView2 != null) {
                                                                            i = R.id.receiptThumbnailBadge;
                                                                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                            if (textView3 != null) {
                                                                                i = R.id.receiptThumbnailContainer;
                                                                                MaterialCardView materialCardView = (MaterialCardView) ViewBindings.findChildViewById(view, i);
                                                                                if (materialCardView != null) {
                                                                                    i = R.id.screenFlashAnimationView;
                                                                                    // Kept as a plain View with no cast, so any view
                                                                                    // type is accepted for this id.
                                                                                    View screenFlashAnimationView = ViewBindings.findChildViewById(view, i);
                                                                                    if (screenFlashAnimationView != null) {
                                                                                        i = R.id.tipsButton;
                                                                                        AppCompatImageButton appCompatImageButton3 = (AppCompatImageButton) ViewBindings.findChildViewById(view, i);
                                                                                        if (appCompatImageButton3 != null) {
                                                                                            i = R.id.topBar;
                                                                                            ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                                                                                            if (constraintLayout2 != null) {
                                                                                                i = R.id.touchInterceptor;
                                                                                                TouchInterceptFrameLayout touchInterceptFrameLayout = (TouchInterceptFrameLayout) ViewBindings.findChildViewById(view, i);
                                                                                                if (touchInterceptFrameLayout != null) {
                                                                                                    i = R.id.viewFinder;
                                                                                                    PreviewView previewView = (PreviewView) ViewBindings.findChildViewById(view, i);
                                                                                                    if (previewView != null) {
                                                                                                        // Reached only after all 24 lookups succeeded. The
                                                                                                        // root itself is cast to ConstraintLayout, so the
                                                                                                        // layout's top element must be one, or a subclass,
                                                                                                        // or this throws ClassCastException.
                                                                                                        return new SbCaptureFragmentReceiptCaptureReverseBinding((ConstraintLayout) view, multiStateImageButton, appCompatImageButton, constraintLayout, imageButton, centringTabLayout, progressBar, imageView, frameLayout, appCompatImageButton2, multiStateImageButton2, floatingActionButton, textView, frameLayout2, subsamplingScaleImageView, textView2, receiptLiveOutlineView, subsamplingScaleImageView2, textView3, materialCardView, screenFlashAnimationView, appCompatImageButton3, constraintLayout2, touchInterceptFrameLayout, previewView);
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Worked example: if every view but viewFinder is found, i was last set to
        // R.id.viewFinder, and getResourceName turns it into the full package:id/viewFinder name,
        // so the message names that entry. The failure is reported as a NullPointerException, not
        // a custom type.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
