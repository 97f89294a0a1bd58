package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

/**
 * Step-up authentication: the page at the intent's "KEY_SSO_REQUEST_URL", titled "KEY_SSO_WEBVIEW_TITLE". The page
 * ends by opening "cma://?response=success", as the app's web prompts do (TotpEnablementPromptFragment): the step-up
 * is done (RESULT_OK). Its action bar holds Back (FragmentClickDispatcher kind 0) and Log out (ActivityClickDispatcher
 * kind 0).
 */
public class StepUpAuthenticationActivity extends IFSActivityController {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!url.startsWith("cma://?response=success")) {
                    return false;
                }
                setResult(RESULT_OK);
                finish();
                return true;
            }
        });
        setContentView(webView);
        addActionBarButton(R.string.Back, new FragmentClickDispatcher(this, 0));
        addActionBarButton(R.string.logout, new ActivityClickDispatcher(this, 0));
        setTitle(getIntent().getStringExtra("KEY_SSO_WEBVIEW_TITLE"));
        webView.loadUrl(getIntent().getStringExtra("KEY_SSO_REQUEST_URL"));
    }
}
