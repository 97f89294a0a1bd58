package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.banking.bankinglibrary.controller.IFSActivityController;

import java.util.HashMap;
import java.util.Map;

/**
 * The institution's forgot-password page, opened from the log-in page: a web view on the intent's
 * "WEBVIEW_REQUEST_URL" with the headers of "KEY_WEBVIEW_REQUEST_HEADER".
 */
public class ForgotPasswordActivity extends IFSActivityController {
    public WebView webView;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        Map<String, String> headers = (Map<String, String>) getIntent().getSerializableExtra("KEY_WEBVIEW_REQUEST_HEADER");
        webView.loadUrl(getIntent().getStringExtra("WEBVIEW_REQUEST_URL"), headers == null ? new HashMap<>() : headers);
    }
}
