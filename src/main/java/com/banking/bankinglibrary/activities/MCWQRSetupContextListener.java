/*
 * Hands context availability on to MCWQRSetupActivityBase.inject without using the Context
 * argument, keeping only the activity reference.
 */
package com.banking.bankinglibrary.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class MCWQRSetupContextListener implements OnContextAvailableListener {
    public final MCWQRSetupActivityBase mcwQrSetupActivity;

    public MCWQRSetupContextListener(final MCWQRSetupActivityBase mcwQrSetupActivity) {
        this.mcwQrSetupActivity = mcwQrSetupActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        mcwQrSetupActivity.inject();
    }
}
