package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.banking.bankinglibrary.R;

import fingerprint.FingerPrintEvent;

/**
 * The log-in pager's fingerprint page, shown when fingerprint log-in is switched on for the saved user; what
 * happens on it is told to the host screen.
 */
public class FingerprintLoginFragment extends LoginBaseFragment {

    public interface FingerprintLoginListener {
        void handleEvent(FingerPrintEvent event);

        /** The Epoxy log-in's biometric part comes back into view. */
        void resumeBiometricFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootView = getThemedInflater(inflater).inflate(R.layout.fingerprint_login_layout, container, false);
    }
}
