/*
 * Binds the camera permission layout: inflate loads it and passes the root to bind, which finds
 * four required children by id in a fixed order and stores them in public final fields. If any
 * lookup returns null, binding stops at that view and throws a NullPointerException with its
 * resource name. The root must be a ConstraintLayout for the final cast to succeed.
 */
package com.priverio.capturestandalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.priverio.capturestandalone.R;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class SbPermissionsFragmentCapturePermissionsBinding implements ViewBinding {
    public final MaterialButton allowButton;
    public final AppCompatImageButton closeButton;
    public final TextView permissionExplanation;
    public final TextView permissionTitle;
    private final ConstraintLayout rootView;

    /**
     * Parameters are the root, then the children in field order. permissionExplanation and
     * permissionTitle are both TextView, so swapping them compiles but binds the wrong views.
     */
    private SbPermissionsFragmentCapturePermissionsBinding(ConstraintLayout constraintLayout, MaterialButton materialButton, AppCompatImageButton appCompatImageButton, TextView textView, TextView textView2) {
        this.rootView = constraintLayout;
        this.allowButton = materialButton;
        this.closeButton = appCompatImageButton;
        this.permissionExplanation = textView;
        this.permissionTitle = textView2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static SbPermissionsFragmentCapturePermissionsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When z is true, viewGroup must be non-null. The root is inflated detached and added by hand,
     * so the returned view is the layout's root.
     */
    public static SbPermissionsFragmentCapturePermissionsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.sb__permissions_fragment_capture_permissions, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static SbPermissionsFragmentCapturePermissionsBinding bind(View view) {
        int i = R.id.allowButton;
        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, i);
        if (materialButton != null) {
            i = R.id.closeButton;
            AppCompatImageButton appCompatImageButton = (AppCompatImageButton) ViewBindings.findChildViewById(view, i);
            if (appCompatImageButton != null) {
                i = R.id.permissionExplanation;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView != null) {
                    i = R.id.permissionTitle;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView2 != null) {
                        return new SbPermissionsFragmentCapturePermissionsBinding((ConstraintLayout) view, materialButton, appCompatImageButton, textView, textView2);
                    }
                }
            }
        }
        // For example, if allowButton and closeButton are found but permissionExplanation is not,
        // i holds R.id.permissionExplanation. The message names that id rather than
        // permissionTitle, which was never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
