package com.banking.bankinglibrary.activities;

import android.content.Context;

import contextaware.ContextAvailableListener;

/**
 * Calls the QR setup activity's guarded inject() once a context becomes available.
 */
public final class MCWQRSetupContextListener implements ContextAvailableListener {
    public final MCWQRSetupActivityBase mcwQrSetupActivity;

    public MCWQRSetupContextListener(final MCWQRSetupActivityBase mcwQrSetupActivity) {
        this.mcwQrSetupActivity = mcwQrSetupActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        mcwQrSetupActivity.inject();
    }
}
