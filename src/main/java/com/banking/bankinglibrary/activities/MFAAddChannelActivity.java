package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.MFAVerifyCodeFragment;

/**
 * Adds a phone number for MFA codes when the user has none on file, then checks the code sent to it.
 */
public class MFAAddChannelActivity extends MFAAddChannelActivityBase implements MFAAddChannelInjector {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.mfa_activity_layout, true, null);
        titleBar.setTitle(R.string.mfa_add_channel_title);
        if (savedInstanceState == null) {
            showFragment(MFAVerifyCodeFragment.newInstance(true), R.id.mfa_fragment_container);
        }
    }

    @Override
    public void injectMFAAddChannelActivity(MFAAddChannelActivity activity) {
        // The screen has no members to inject.
    }
}
