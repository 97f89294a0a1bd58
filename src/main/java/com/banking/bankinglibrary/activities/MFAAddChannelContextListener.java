/*
 * Routes the context-available callback to MFAAddChannelActivityBase.inject. The supplied Context
 * is never read, so every callback behaves identically.
 */
package com.banking.bankinglibrary.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class MFAAddChannelContextListener implements OnContextAvailableListener {
    public final MFAAddChannelActivityBase mfaAddChannelActivity;

    public MFAAddChannelContextListener(final MFAAddChannelActivityBase mfaAddChannelActivity) {
        this.mfaAddChannelActivity = mfaAddChannelActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        mfaAddChannelActivity.inject();
    }
}
