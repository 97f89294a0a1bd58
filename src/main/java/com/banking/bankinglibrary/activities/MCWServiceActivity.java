/*
 * Reads the mobile-cash account from the intent and shows it in the account fragment inside the
 * shared mobile-cash layout.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.MobileCashAccountFragment;
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashAccount;

/** Mobile cash's service: the user's mobile-cash account given in the intent ("mobileCashAccount"). */
public class MCWServiceActivity extends MCWServiceActivityBase implements MCWServiceInjector {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.mobile_cash_activity, false, null);
        titleBar.setTitle(R.string.mobile_cash_title);
        // This typed overload returns null when the extra is missing or has another type.
        MobileCashAccount account = getIntent().getParcelableExtra("mobileCashAccount", MobileCashAccount.class);
        // The fragment is added only on first creation and only when an account was given;
        // otherwise the container stays empty.
        if (savedInstanceState == null && account != null) {
            showFragment(MobileCashAccountFragment.Companion.newInstance(account), R.id.mobile_cash_container);
        }
    }

    @Override
    public void injectMCWServiceActivity(MCWServiceActivity activity) {
        // The screen has no members to inject.
    }
}
