/*
 * Shows cross-sell content in a WebView whose client reports page-load failures to an optional
 * listener.
 */
package com.banking.bankinglibrary.components;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The web view of the cross-sell message; a page that fails to load tells the error listener. */
public class XSellWebView extends WebView {
    public interface OnErrorListener {
        void onError();
    }

    private OnErrorListener onErrorListener;

    public XSellWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only main-frame failures count, so a broken image or script inside a loaded page
                // raises nothing. The listener is read when the failure happens, so it can be set
                // after construction.
                if (onErrorListener != null && request.isForMainFrame()) {
                    onErrorListener.onError();
                }
            }
        });
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }
}
