package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.LoginPageConfiguration;
import com.banking.bankinglibrary.utils.Utils;

/**
 * The sign-up page, opened from the log-in screen's sign-up link: a web view on the institution's registration
 * link (the log-in page configuration's in Epoxy mode, the mobile registration URL otherwise).
 */
public class RegistrationActivity extends IFSActivityController {
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(Utils.isEpoxyLoginEnabled()
                ? ((LoginPageConfiguration) androidx.core.view.c1_2.institutionSection(LoginPageConfiguration.class)).registrationData.link
                : ((FISpecificConfiguration) androidx.core.view.c1_2.institutionSection(FISpecificConfiguration.class)).mobileRegistration.url);
    }
}
