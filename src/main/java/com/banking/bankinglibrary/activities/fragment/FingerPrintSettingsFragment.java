package com.banking.bankinglibrary.activities.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.BankingBaseFragment;
import com.banking.bankinglibrary.utils.Utils;

import fingerprint.FingerPrintManager;

/**
 * The fingerprint log-in setting: a switch that shows whether fingerprint log-in is on. Turned on, it keeps the
 * session's credentials for the log-in screen's fingerprint page (the encrypted user id under n_2.fingerprintLoginKey() in the app's
 * preferences, the password under the same key in the secure storage); turning it off is confirmed first
 * (FingerPrintDialogClickListener).
 */
public class FingerPrintSettingsFragment extends BankingBaseFragment {
    public SwitchCompat fingerprintSwitch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getThemedInflater(inflater).inflate(R.layout.fingerprint_settings_fragment, container, false);
        fingerprintSwitch = view.findViewById(R.id.fingerprint_settings_switch);
        refreshFingerprintState();
        fingerprintSwitch.setOnCheckedChangeListener((button, checked) -> {
            if (checked == FingerPrintManager.getInstance().enabled) {
                return;
            }
            if (checked) {
                FingerPrintManager.enable();
            } else {
                new AlertDialog.Builder(requireActivity())
                        .setMessage(Utils.getString(R.string.fingerprint_disable_message))
                        .setPositiveButton(android.R.string.ok, new FingerPrintDialogClickListener(this))
                        .setNegativeButton(android.R.string.cancel, (dialog, which) -> refreshFingerprintState())
                        .setCancelable(false).show();
            }
        });
        return view;
    }

    /** The switch shows the setting as it is now. */
    public void refreshFingerprintState() {
        fingerprintSwitch.setChecked(FingerPrintManager.getInstance().enabled);
    }
}
