/*
 * Binds the receipt cropping layout: inflate loads the layout and passes its root to bind, which
 * looks up five required children in order and builds a holder with them. One child is an included
 * layout, which is wrapped in its own SbSharedOverlayProgressBinding, so its views are reached
 * through the includes field rather than directly. Any absent child stops binding with a
 * NullPointerException naming that id.
 */
package com.priverio.capturestandalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.priverio.capturestandalone.R;
import com.priverio.capturestandalone.flows.crop.boundariesview.CropBoundariesView;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class SbCropFragmentReceiptCroppingBinding implements ViewBinding {
    public final ConstraintLayout bottomBar;
    public final MaterialButton cancelButton;
    public final CropBoundariesView cropOverlay;
    public final MaterialButton doneButton;
    /**
     * Holds a binding object rather than a view, built in bind from the included layout's root.
     */
    public final SbSharedOverlayProgressBinding includes;
    private final ConstraintLayout rootView;
    public final SubsamplingScaleImageView uncroppedPreview;

    private SbCropFragmentReceiptCroppingBinding(ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, MaterialButton materialButton, CropBoundariesView cropBoundariesView, MaterialButton materialButton2, SbSharedOverlayProgressBinding sbSharedOverlayProgressBinding, SubsamplingScaleImageView subsamplingScaleImageView) {
        this.rootView = constraintLayout2;
        this.bottomBar = constraintLayout3;
        this.cancelButton = materialButton;
        this.cropOverlay = cropBoundariesView;
        this.doneButton = materialButton2;
        this.includes = sbSharedOverlayProgressBinding;
        this.uncroppedPreview = subsamplingScaleImageView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static SbCropFragmentReceiptCroppingBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToRoot is passed as false, and the root is added to viewGroup only when z is true,
     * which then requires a non-null viewGroup. The returned binding's root is therefore always
     * the layout's own root.
     */
    public static SbCropFragmentReceiptCroppingBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.sb__crop_fragment_receipt_cropping, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static SbCropFragmentReceiptCroppingBinding bind(View view) {
        int i = R.id.bottomBar;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
        if (constraintLayout != null) {
            i = R.id.cancelButton;
            MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, i);
            if (materialButton != null) {
                i = R.id.cropOverlay;
                CropBoundariesView cropBoundariesView = (CropBoundariesView) ViewBindings.findChildViewById(view, i);
                if (cropBoundariesView != null) {
                    i = R.id.doneButton;
                    MaterialButton materialButton2 = (MaterialButton) ViewBindings.findChildViewById(view, i);
                    if (materialButton2 != null) {
                        i = R.id.includes;
                        // This id belongs to the root of the included layout, so the lookup
                        // returns that root as a plain View with no cast. The view is then handed
                        // to the nested binding's own bind for its children.
                        View includesView = ViewBindings.findChildViewById(view, i);
                        if (includesView != null) {
                            // i is not advanced until after this call, so an exception thrown
                            // inside the nested bind comes from that method and not from the throw
                            // below.
                            SbSharedOverlayProgressBinding bind = SbSharedOverlayProgressBinding.bind(includesView);
                            i = R.id.uncroppedPreview;
                            SubsamplingScaleImageView subsamplingScaleImageView = (SubsamplingScaleImageView) ViewBindings.findChildViewById(view, i);
                            if (subsamplingScaleImageView != null) {
                                return new SbCropFragmentReceiptCroppingBinding((ConstraintLayout) view, constraintLayout, materialButton, cropBoundariesView, materialButton2, bind, subsamplingScaleImageView);
                            }
                        }
                    }
                }
            }
        }
        // If the includes root is absent, i is still R.id.includes and the message names that id.
        // In that case the nested layout's children were never looked up, and uncroppedPreview was
        // not checked either.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
