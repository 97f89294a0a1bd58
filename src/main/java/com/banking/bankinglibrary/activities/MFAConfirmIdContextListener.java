/*
 * Calls MFAConfirmIdActivityBase.inject when the activity's context becomes available. The Context
 * parameter itself is ignored.
 */
package com.banking.bankinglibrary.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class MFAConfirmIdContextListener implements OnContextAvailableListener {
    public final MFAConfirmIdActivityBase mfaConfirmIdActivity;

    public MFAConfirmIdContextListener(final MFAConfirmIdActivityBase mfaConfirmIdActivity) {
        this.mfaConfirmIdActivity = mfaConfirmIdActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        mfaConfirmIdActivity.inject();
    }
}
