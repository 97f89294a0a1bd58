/*
 * Forwards the context-available callback to AccountDetailActivityBase.inject. The Context
 * argument is ignored, so injection runs the same whatever context arrives, and only the activity
 * reference is kept.
 */
package com.banking.bankinglibrary.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class AccountDetailContextListener implements OnContextAvailableListener {
    public final AccountDetailActivityBase accountDetailActivity;

    public AccountDetailContextListener(final AccountDetailActivityBase accountDetailActivity) {
        this.accountDetailActivity = accountDetailActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        accountDetailActivity.inject();
    }
}
