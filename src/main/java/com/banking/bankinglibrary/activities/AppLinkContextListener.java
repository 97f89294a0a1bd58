package com.banking.bankinglibrary.activities;

import android.content.Context;

import contextaware.ContextAvailableListener;

/**
 * Calls the app link activity's guarded inject() when a context becomes available.
 */
public final class AppLinkContextListener implements ContextAvailableListener {
    public final AppLinkActivityBase appLinkActivity;

    public AppLinkContextListener(final AppLinkActivityBase appLinkActivity) {
        this.appLinkActivity = appLinkActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        appLinkActivity.inject();
    }
}
