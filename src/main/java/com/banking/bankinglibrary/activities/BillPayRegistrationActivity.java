/*
 * Shows the bill-pay registration page by loading the configured registration URL into the
 * layout's web view.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.activity.n_2;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.model.JSON.userConfiguration.BillPayConfiguration;

/** Bill-pay registration: the institution's registration page (its configured URL) in a web view. */
public class BillPayRegistrationActivity extends IFSActivityController {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.bill_pay_registration_activity, false, null);
        // As on the disclosures screen, there is no back button when the screen was opened from
        // the bottom navigation.
        titleBar.setBackButtonVisible(!getIntent().getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false));
        // The configuration is looked up by its class, and the result is cast to that class.
        BillPayConfiguration configuration = (BillPayConfiguration) n_2.configurationOf(BillPayConfiguration.class);
        WebView page = findViewById(R.id.bill_pay_registration_webview);
        page.loadUrl(configuration.getRegistration().getUrl());
    }
}
