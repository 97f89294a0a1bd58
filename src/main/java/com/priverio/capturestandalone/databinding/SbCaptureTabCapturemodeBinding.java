/*
 * Wraps a layout whose root is itself a TextView, so the binding holds no child references and
 * getRoot is its only accessor. inflate delegates to bind, which just checks for null and casts.
 */
package com.priverio.capturestandalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priverio.capturestandalone.R;

import androidx.viewbinding.ViewBinding;

public final class SbCaptureTabCapturemodeBinding implements ViewBinding {
    private final TextView rootView;

    private SbCaptureTabCapturemodeBinding(TextView textView) {
        this.rootView = textView;
    }

    @Override
    public TextView getRoot() {
        return this.rootView;
    }

    public static SbCaptureTabCapturemodeBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static SbCaptureTabCapturemodeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.sb__capture_tab_capturemode, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * There is no id lookup here because the whole view is the binding. A non-TextView root fails
     * with ClassCastException, while null fails with a NullPointerException naming rootView.
     */
    public static SbCaptureTabCapturemodeBinding bind(View view) {
        if (view != null) {
            return new SbCaptureTabCapturemodeBinding((TextView) view);
        }
        throw new NullPointerException("rootView");
    }
}
