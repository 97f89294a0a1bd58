/*
 * Handles a tap on the institution's phone number in the P2P details screen. It reads the number
 * from the fragment's data container and places a call only when the number is present, the device
 * can make calls, and CALL_PHONE is already granted. Otherwise it asks for the permission through
 * the shared PermissionHelper, and that tap places no call.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;

import com.banking.bankinglibrary.model.datacontainer.p2p.P2PFIDataContainer;
import com.banking.bankinglibrary.utils.Utils;

import androidx.core.content.ContextCompat;
import app.launch.DeviceUtils;
import app.launch.PermissionHelper;

public final class CallPhoneClickListener implements View.OnClickListener {
    public final P2PFIDetailsFragment fragment;

    public CallPhoneClickListener(P2PFIDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        P2PFIDetailsFragment bankingFragment = fragment;
        try {
            Utils.logTrace();
            P2PFIDataContainer p2pDataContainer = bankingFragment.getFIDataContainer();
            // With no container, or an empty number, or a device without telephony, the tap does
            // nothing.
            if (p2pDataContainer != null) {
                String phoneNumber = p2pDataContainer.getPhoneNumber();
                // Permission is checked on every tap, because it can be revoked between taps.
                if (TextUtils.isEmpty(phoneNumber) == false && DeviceUtils.hasTelephony()) {
                    // request permission to CALL_PHONE
                    if (ContextCompat.checkSelfPermission(bankingFragment.getContext(), Manifest.permission.CALL_PHONE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // Request code 5 is the same one MFAVerifyCodeCallPhoneListener uses. Once
                        // permissionRequested is set, no call is placed until the permission is
                        // granted.
                        if (!PermissionHelper.permissionRequested) {
                            PermissionHelper.requestFragmentPermission(5, bankingFragment, Manifest.permission.CALL_PHONE);
                        }
                    }
                    else {
                        // if we have permission to make a call, do it
                        Utils.callPhoneNumber(phoneNumber);
                    }
                }
            }
        } catch (ActivityNotFoundException e) {
            // An ActivityNotFoundException raised inside the try is swallowed, and only a trace is
            // logged, so the tap fails silently rather than crashing the fragment.
            e.getMessage();
            Utils.logTrace();
        }
    }
}
