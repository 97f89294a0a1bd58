package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.MobileCashInfoFragment;

/** Mobile cash's QR set-up: what mobile cash is, before the ATM's code is scanned. */
public class MCWQRSetupActivity extends MCWQRSetupActivityBase implements MCWQRSetupInjector {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.mobile_cash_activity, false, null);
        titleBar.setTitle(R.string.mobile_cash_title);
        if (savedInstanceState == null) {
            showFragment(new MobileCashInfoFragment(), R.id.mobile_cash_container);
        }
    }

    @Override
    public void injectMCWQRSetupActivity(MCWQRSetupActivity activity) {
        // The screen has no members to inject.
    }
}
