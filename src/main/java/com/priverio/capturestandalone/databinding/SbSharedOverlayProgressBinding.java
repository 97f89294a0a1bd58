/*
 * Wraps the shared progress overlay layout, whose root is itself the overlay. bind does no child
 * lookups and stores the same FrameLayout as both the private root and the public progressOverlay
 * field. The inflate overloads inflate the layout and delegate to bind.
 */
package com.priverio.capturestandalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.priverio.capturestandalone.R;

import androidx.viewbinding.ViewBinding;

public final class SbSharedOverlayProgressBinding implements ViewBinding {
    public final FrameLayout progressOverlay;

    private final FrameLayout rootView;

    private SbSharedOverlayProgressBinding(FrameLayout rootView, FrameLayout progressOverlay) {
        this.rootView = rootView;
        this.progressOverlay = progressOverlay;
    }

    public static SbSharedOverlayProgressBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static SbSharedOverlayProgressBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View view = inflater.inflate(R.layout.sb__shared_overlay_progress, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static SbSharedOverlayProgressBinding bind(View rootView) {
        if (rootView != null) {
            // Both arguments are the same object, so progressOverlay is the same instance getRoot
            // returns; a root that is not a FrameLayout fails here with ClassCastException.
            return new SbSharedOverlayProgressBinding((FrameLayout) rootView, (FrameLayout) rootView);
        } else {
            // The message is the literal "rootView" rather than a resource name, since no ID
            // lookup is involved.
            throw new NullPointerException("rootView");
        }
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
