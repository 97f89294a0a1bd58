package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.Gravity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;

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
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            // Drawn in the bar's theme, so their texts read on the bar.
            Button back = new Button(bar.getThemedContext(), null, android.R.attr.borderlessButtonStyle);
            back.setText(R.string.Back);
            back.setOnClickListener(new FragmentClickDispatcher(this, 0));
            Button logout = new Button(bar.getThemedContext(), null, android.R.attr.borderlessButtonStyle);
            logout.setText(R.string.logout);
            logout.setOnClickListener(new ActivityClickDispatcher(this, 0));
            LinearLayout part = new LinearLayout(bar.getThemedContext());
            part.addView(back);
            part.addView(logout);
            bar.setCustomView(part, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                    ActionBar.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
            bar.setDisplayShowCustomEnabled(true);
        }
        setTitle(getIntent().getStringExtra("KEY_SSO_WEBVIEW_TITLE"));
        webView.loadUrl(getIntent().getStringExtra("KEY_SSO_REQUEST_URL"));
    }
}
