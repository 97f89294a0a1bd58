package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.MFAPollStatusFragment;
import com.banking.bankinglibrary.controller.IFSActivityController;

/**
 * Asks the server whether the session's MFA is done once the code is checked, then finishes the log-in.
 */
public class MFAPollStatusActivity extends IFSActivityController implements MFAPollStatusInjector {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.mfa_activity_layout, true, null);
        titleBar.setTitle(R.string.mfa_confirm_id_title);
        if (savedInstanceState == null) {
            showFragment(new MFAPollStatusFragment(), R.id.mfa_fragment_container);
        }
    }

    @Override
    public void injectMFAPollStatusActivity(MFAPollStatusActivity activity) {
        // The screen has no members to inject.
    }
}
