/*
 * A context listener. When the activity's context becomes available, it calls inject() on the
 * settings screen it was built with.
 */
package com.banking.bankinglibrary.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/** Triggers the settings screen's one-time injection when its context becomes available. */
public final class SettingsContextListener implements OnContextAvailableListener {
    public final SettingsActivityBase settingsActivity;

    public SettingsContextListener(final SettingsActivityBase settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        // Hands the work to the screen's own inject().
        settingsActivity.inject();
    }
}
