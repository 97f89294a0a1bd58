package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.BankingBaseFragment;

import fingerprint.FingerPrintManager;

/** The fingerprint log-in setting: a switch that shows whether fingerprint log-in is on. */
public class FingerPrintSettingsFragment extends BankingBaseFragment {
    public SwitchCompat fingerprintSwitch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getThemedInflater(inflater).inflate(R.layout.fingerprint_settings_fragment, container, false);
        fingerprintSwitch = view.findViewById(R.id.fingerprint_settings_switch);
        refreshFingerprintState();
        return view;
    }

    /** The switch shows the setting as it is now. */
    public void refreshFingerprintState() {
        fingerprintSwitch.setChecked(FingerPrintManager.getInstance().enabled);
    }
}
