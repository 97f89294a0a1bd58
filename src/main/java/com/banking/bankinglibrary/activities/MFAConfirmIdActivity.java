package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.MFAVerifyCodeFragment;

/**
 * Confirms the user's identity after log-in: a code is sent to one of the numbers on file, then checked.
 */
public class MFAConfirmIdActivity extends MFAConfirmIdActivityBase implements MFAConfirmIdInjector {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.mfa_activity_layout, true, null);
        titleBar.setTitle(R.string.mfa_confirm_id_title);
        if (savedInstanceState == null) {
            showFragment(MFAVerifyCodeFragment.newInstance(false), R.id.mfa_fragment_container);
        }
    }

    @Override
    public void injectMFAConfirmIdActivity(MFAConfirmIdActivity activity) {
        // The screen has no members to inject.
    }
}
