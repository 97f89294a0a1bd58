/*
 * View binding for the receipt capture upload layout, whose root is a ConstraintLayout with no
 * other bound views. The two inflate methods build the layout and can attach it to a parent, and
 * bind wraps a root that already exists.
 */
package com.priverio.web.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.priverio.web.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityReceiptCaptureUploadBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    private ActivityReceiptCaptureUploadBinding(ConstraintLayout constraintLayout) {
        this.rootView = constraintLayout;
    }

    @Override // i2.WelcomeClickListener
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityReceiptCaptureUploadBinding inflate(LayoutInflater layoutInflater) {
        // Null parent and false: the view is built but not attached.
        return inflate(layoutInflater, null, false);
    }

    public static ActivityReceiptCaptureUploadBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflating with attachToRoot false returns the layout root itself; when z is true it is
        // added to viewGroup by hand, which must then be non-null.
        View inflate = layoutInflater.inflate(R.layout.activity_receipt_capture_upload, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ActivityReceiptCaptureUploadBinding bind(View view) {
        // A null view fails with a NullPointerException naming rootView.
        if (view != null) {
            return new ActivityReceiptCaptureUploadBinding((ConstraintLayout) view);
        }
        throw new NullPointerException("rootView");
    }
}
