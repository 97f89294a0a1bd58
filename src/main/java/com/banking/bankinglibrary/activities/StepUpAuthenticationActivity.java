package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.banking.bankinglibrary.controller.IFSActivityController;

/**
 * Step-up authentication: the page at the intent's "KEY_SSO_REQUEST_URL", titled "KEY_SSO_WEBVIEW_TITLE".
 */
public class StepUpAuthenticationActivity extends IFSActivityController {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        setTitle(getIntent().getStringExtra("KEY_SSO_WEBVIEW_TITLE"));
        webView.loadUrl(getIntent().getStringExtra("KEY_SSO_REQUEST_URL"));
    }
}
