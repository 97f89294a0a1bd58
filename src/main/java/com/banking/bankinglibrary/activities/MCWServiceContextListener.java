/*
 * Triggers MCWServiceActivityBase.inject when the activity's context becomes available; the
 * Context value is unused.
 */
package com.banking.bankinglibrary.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class MCWServiceContextListener implements OnContextAvailableListener {
    public final MCWServiceActivityBase mcwServiceActivity;

    public MCWServiceContextListener(final MCWServiceActivityBase mcwServiceActivity) {
        this.mcwServiceActivity = mcwServiceActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        mcwServiceActivity.inject();
    }
}
