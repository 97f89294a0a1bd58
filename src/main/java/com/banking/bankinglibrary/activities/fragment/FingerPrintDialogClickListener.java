/*
 * Dialog button handler on the fingerprint settings screen that turns fingerprint login off. It
 * first records whether the current session was opened by fingerprint login. It then disables
 * fingerprint and refreshes the fragment's displayed state. Last, it ends the session only if that
 * recorded login method was fingerprint.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

import app.launch.AppPreferences;

import fingerprint.FingerPrintManager;

import com.banking.bankinglibrary.controller.BankingBaseFragment;

public final class FingerPrintDialogClickListener implements DialogInterface.OnClickListener {
    public final FingerPrintSettingsFragment fragment;

    public FingerPrintDialogClickListener(FingerPrintSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String loginType = AppPreferences.getString(androidx.activity.n_2.loginMethodKey());
        // Read before disabling, so the check reflects the login method in effect when the dialog
        // was confirmed. The value is 1 only when logged in and the stored method is
        // fingerprint_login.
        int wasFingerprintLogin = BankingBaseFragment.isLoggedIn() && "fingerprint_login".equals(loginType) ? 1 : 0;
        FingerPrintManager.getInstance();
        FingerPrintManager.disable();
        FingerPrintSettingsFragment fingerPrintSettingsFragment = this.fragment;
        fingerPrintSettingsFragment.refreshFingerprintState();
        if (BankingBaseFragment.isLoggedIn() && wasFingerprintLogin != 0) {
            fingerPrintSettingsFragment.endSession(false, false);
        }
    }
}
