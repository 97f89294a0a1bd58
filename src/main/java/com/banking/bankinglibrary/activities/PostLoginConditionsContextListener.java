/*
 * Links context availability to PostLoginConditionsActivityBase.inject; the listener holds only
 * that activity reference. It disregards the Context it receives, so the outcome never depends on
 * which context arrives.
 */
package com.banking.bankinglibrary.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class PostLoginConditionsContextListener implements OnContextAvailableListener {
    public final PostLoginConditionsActivityBase postLoginConditionsActivity;

    public PostLoginConditionsContextListener(final PostLoginConditionsActivityBase postLoginConditionsActivity) {
        this.postLoginConditionsActivity = postLoginConditionsActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        postLoginConditionsActivity.inject();
    }
}
