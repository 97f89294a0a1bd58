/*
 * Relays context availability to LoginActivityBase.inject; the Context passed in plays no part.
 */
package com.banking.bankinglibrary.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class LoginContextListener implements OnContextAvailableListener {
    public final LoginActivityBase loginActivity;

    public LoginContextListener(final LoginActivityBase loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        loginActivity.inject();
    }
}
