/*
 * Connects the activity's context-available event to AppLinkActivityBase.inject, disregarding the
 * supplied Context.
 */
package com.banking.bankinglibrary.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class AppLinkContextListener implements OnContextAvailableListener {
    public final AppLinkActivityBase appLinkActivity;

    public AppLinkContextListener(final AppLinkActivityBase appLinkActivity) {
        this.appLinkActivity = appLinkActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        appLinkActivity.inject();
    }
}
