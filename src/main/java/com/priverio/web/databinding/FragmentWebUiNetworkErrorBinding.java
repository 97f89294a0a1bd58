/*
 * View binding for the network error layout: a ConstraintLayout root with an icon, a message text
 * and two buttons labelled okay and retry. The inflate methods build the layout and can attach it
 * to a parent, then pass it to bind. Bind looks up the four children in a fixed order and returns
 * a binding only when all of them exist.
 */
package com.priverio.web.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.priverio.web.R;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class FragmentWebUiNetworkErrorBinding implements ViewBinding {
    public final ImageView errorPageIcon;
    public final TextView networkErrorMessage;
    public final MaterialButton networkErrorOkay;
    public final MaterialButton networkErrorRetry;
    private final ConstraintLayout rootView;

    private FragmentWebUiNetworkErrorBinding(ConstraintLayout constraintLayout, ImageView imageView, TextView textView, MaterialButton materialButton, MaterialButton materialButton2) {
        this.rootView = constraintLayout;
        this.errorPageIcon = imageView;
        this.networkErrorMessage = textView;
        this.networkErrorOkay = materialButton;
        this.networkErrorRetry = materialButton2;
    }

    @Override // i2.WelcomeClickListener
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentWebUiNetworkErrorBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentWebUiNetworkErrorBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot false keeps the returned view as the layout root; when z is true it is
        // added to viewGroup, which must then be non-null.
        View inflate = layoutInflater.inflate(R.layout.fragment_web_ui_network_error, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static FragmentWebUiNetworkErrorBinding bind(View view) {
        // i always holds the id currently being looked up, so the exception names the first one
        // not found.
        int i = R.id.errorPageIcon;
        // The lookups run in order: icon, message, okay, retry. Each lookup runs only if the one
        // before it succeeded.
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = R.id.networkErrorMessage;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                i = R.id.networkErrorOkay;
                MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, i);
                if (materialButton != null) {
                    i = R.id.networkErrorRetry;
                    MaterialButton materialButton2 = (MaterialButton) ViewBindings.findChildViewById(view, i);
                    if (materialButton2 != null) {
                        // Reached only when all four children were found; the root is cast to
                        // ConstraintLayout.
                        return new FragmentWebUiNetworkErrorBinding((ConstraintLayout) view, imageView, textView, materialButton, materialButton2);
                    }
                }
            }
        }
        // For example, with the icon present but no message view, i still equals
        // networkErrorMessage and that resource name is reported.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
