package com.banking.bankinglibrary.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.camera.core.a0_2;

import com.banking.home.controllers.HomePageController;

import app.launch.QuickLinkRouter;
import session.AppSession;

/**
 * Opens the app's links (the intent's data). In a session the home page opens and routes the link to its page;
 * otherwise a quick link is kept as the last refused one and the log-in screen opens.
 */
public class AppLinkActivity extends AppLinkActivityBase implements AppLinkInjector {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri link = getIntent().getData();
        if (AppSession.getInstance().isLoggedIn()) {
            startActivity(new Intent(this, HomePageController.class).setData(link).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
            return;
        }
        if (QuickLinkRouter.isQuickLinkUri(link)) {
            a0_2.o(link);
        }
        startActivity(new Intent().setClassName(this, "com.banking.bankinglibrary.activities.LoginActivity"));
        finish();
    }

    @Override
    public void injectAppLinkActivity(AppLinkActivity activity) {
        // The screen has no members to inject.
    }
}
