package com.banking.bankinglibrary.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.camera.core.a0_2;

import app.launch.QuickLinkRouter;
import session.AppSession;

/**
 * Opens the app's links (the intent's data). In a session the link is routed to its page; otherwise a quick link is
 * kept as the last refused one and the log-in screen opens.
 */
public class AppLinkActivity extends AppLinkActivityBase implements AppLinkInjector {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri link = getIntent().getData();
        if (AppSession.getInstance().isLoggedIn()) {
            new QuickLinkRouter(this).route(this, link);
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
