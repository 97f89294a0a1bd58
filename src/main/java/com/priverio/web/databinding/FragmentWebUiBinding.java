/*
 * View binding for the web UI fragment layout: a FrameLayout root, which also serves as
 * webViewContainer, holding a WebView. The inflate methods build and optionally attach the layout,
 * then hand it to bind, which looks up the WebView by id. If that child is missing, bind throws
 * instead of returning a binding with a null field.
 */
package com.priverio.web.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBindings;

import com.priverio.web.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentWebUiBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final WebView webView;
    public final FrameLayout webViewContainer;

    private FragmentWebUiBinding(FrameLayout frameLayout, WebView webView2, FrameLayout frameLayout2) {
        this.rootView = frameLayout;
        this.webView = webView2;
        this.webViewContainer = frameLayout2;
    }

    @Override // i2.WelcomeClickListener
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static FragmentWebUiBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentWebUiBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is false so the root is returned; z true adds it to viewGroup, which must
        // then be non-null.
        View inflate = layoutInflater.inflate(R.layout.fragment_web_ui, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static FragmentWebUiBinding bind(View view) {
        int i = R.id.webView;
        // Searches the children of view for the webView id; a null result means the layout lacks
        // it.
        WebView webView2 = (WebView) ViewBindings.findChildViewById(view, i);
        if (webView2 != null) {
            FrameLayout frameLayout = (FrameLayout) view;
            // The root FrameLayout is passed twice, as rootView and as webViewContainer.
            return new FragmentWebUiBinding(frameLayout, webView2, frameLayout);
        }
        // Message names the missing id through its resource name, for example the webView entry.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
