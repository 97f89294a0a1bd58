/*
 * Binds one preview page layout, which needs an included progress overlay and a zoomable receipt
 * image. bind wraps the included view in its own SbSharedOverlayProgressBinding, so callers reach
 * the overlay through the includes field. The inflate overloads build the view tree and delegate
 * to bind, which throws with the name of the first absent view.
 */
package com.priverio.capturestandalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.priverio.capturestandalone.R;

import androidx.viewbinding.ViewBinding;

public final class SbPreviewItemPreviewPageBinding implements ViewBinding {
    public final SbSharedOverlayProgressBinding includes;

    public final SubsamplingScaleImageView receiptImage;

    private final ConstraintLayout rootView;

    private SbPreviewItemPreviewPageBinding(
            ConstraintLayout rootView,
            SbSharedOverlayProgressBinding includes,
            SubsamplingScaleImageView receiptImage
    ) {
        this.rootView = rootView;
        this.includes = includes;
        this.receiptImage = receiptImage;
    }

    public static SbPreviewItemPreviewPageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static SbPreviewItemPreviewPageBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent, if any, only supplies layout params here; attaching happens in the next step
        // when requested.
        View view = inflater.inflate(R.layout.sb__preview_item_preview_page, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static SbPreviewItemPreviewPageBinding bind(View rootView) {
        int id = R.id.includes;
        View includes = ViewBindings.findChildViewById(rootView, id);
        if (includes != null) {
            // The include's root is bound as a nested binding before receiptImage is looked up;
            // that nested bind casts the root to FrameLayout, so the included layout must have one
            // as its root.
            SbSharedOverlayProgressBinding binding = SbSharedOverlayProgressBinding.bind(includes);
            // Updated so that when the overlay is found but the image is not, the exception names
            // receiptImage.
            id = R.id.receiptImage;
            SubsamplingScaleImageView receiptImage = (SubsamplingScaleImageView) ViewBindings.findChildViewById(rootView, id);
            if (receiptImage != null) {
                // The root is cast to ConstraintLayout, so binding a view of any other type fails
                // here.
                return new SbPreviewItemPreviewPageBinding((ConstraintLayout) rootView, binding, receiptImage);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
