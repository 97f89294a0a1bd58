/*
 * Handles a tap that calls the institution's support number from the MFA code screen, using the
 * shared CALL_PHONE request code 5.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.utils.Utils;

import androidx.core.view.c1_2;
import androidx.core.content.ContextCompat;
import app.launch.PermissionHelper;

public final class MFAVerifyCodeCallPhoneListener implements View.OnClickListener {
    public final MFAVerifyCodeFragment fragment;

    public MFAVerifyCodeCallPhoneListener(MFAVerifyCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // request permission to CALL_PHONE
        if (!PermissionHelper.permissionRequested && ContextCompat.checkSelfPermission(fragment.getContext(), Manifest.permission.CALL_PHONE)!= PackageManager.PERMISSION_GRANTED) {
            // The request is made only when no request is pending and the permission is missing.
            // If a request was already made and the permission is still denied, neither branch
            // runs and the tap does nothing.
            PermissionHelper.requestFragmentPermission(5, fragment, Manifest.permission.CALL_PHONE);
        }
        else if (ContextCompat.checkSelfPermission(fragment.getContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            // if we have permission to make a call, do it
            FISpecificConfiguration configData = (FISpecificConfiguration) c1_2.institutionSection(FISpecificConfiguration.class);
            Utils.callPhoneNumber(configData.getPhone().getPhoneNumber());
        }
    }
}
