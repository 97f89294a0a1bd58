/*
 * View binding for the web UI activity layout, a FrameLayout root that also serves as the
 * container field. The inflate methods build the layout and can attach it to a parent, while bind
 * wraps a view that already exists.
 */
package com.priverio.web.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.priverio.web.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityWebUiBinding implements ViewBinding {
    public final FrameLayout container;
    private final FrameLayout rootView;

    private ActivityWebUiBinding(FrameLayout frameLayout, FrameLayout frameLayout2) {
        this.rootView = frameLayout;
        this.container = frameLayout2;
    }

    @Override // i2.WelcomeClickListener
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static ActivityWebUiBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityWebUiBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // With attachToRoot false the result is the layout root; when z is true it is attached
        // manually to viewGroup, which must then be non-null.
        View inflate = layoutInflater.inflate(R.layout.activity_web_ui, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ActivityWebUiBinding bind(View view) {
        if (view != null) {
            FrameLayout frameLayout = (FrameLayout) view;
            // The same FrameLayout object fills both the root and container fields.
            return new ActivityWebUiBinding(frameLayout, frameLayout);
        }
        throw new NullPointerException("rootView");
    }
}
