package com.banking.bankinglibrary.activities.fragment;

import android.content.Context;
import android.content.Intent;

import com.banking.bankinglibrary.controller.BankingBaseFragment;

/**
 * The step-up authentication page; intent: the screen it opens next (the log-in screen when the user is locked out).
 */
public class StepUpAuthenticationFragment extends BankingBaseFragment {
    public Intent intent;

    public Context getHostContext() {
        return requireContext();
    }

    public void startPendingIntent() {
        startActivity(intent);
    }
}
