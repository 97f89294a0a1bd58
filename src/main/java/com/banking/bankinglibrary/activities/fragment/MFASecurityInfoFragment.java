/*
 * Inflates the security-info layout and gives its call button to MFASecurityCallListener. The call
 * itself only happens in onRequestPermissionsResult: once request 5 returns with every permission
 * granted, it passes the phone number from the FISpecificConfiguration section, looked up through
 * institutionSection, to Utils.callPhoneNumber.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.BankingBaseFragment;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.utils.Utils;

import app.launch.PermissionHelper;

/**
 * Tells why MFA is asked, with a button that calls the institution.
 */
public class MFASecurityInfoFragment extends BankingBaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = getThemedInflater(inflater).inflate(R.layout.mfa_security_info_fragment, container, false);
        rootView.findViewById(R.id.mfa_security_call).setOnClickListener(new MFASecurityCallListener(this));
        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any other request code, or any denied permission, places no call.
        if (requestCode == 5 && PermissionHelper.allGranted(grantResults)) {
            Utils.callPhoneNumber(((FISpecificConfiguration) androidx.core.view.c1_2.institutionSection(FISpecificConfiguration.class))
                    .getPhone().getPhoneNumber());
        }
    }
}
