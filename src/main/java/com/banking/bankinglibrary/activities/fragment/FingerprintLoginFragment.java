package com.banking.bankinglibrary.activities.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.fingerprint.FingerPrintState;
import com.banking.bankinglibrary.utils.Utils;

import fingerprint.FingerPrintEvent;

/**
 * The log-in pager's fingerprint page, shown when fingerprint log-in is switched on for the saved user: its button
 * (ViewClickDispatcher kind 2) asks for the fingerprint; what happens on it is told to the host screen.
 */
public class FingerprintLoginFragment extends LoginBaseFragment {

    public interface FingerprintLoginListener {
        void handleEvent(FingerPrintEvent event);

        /** The Epoxy log-in's biometric part comes back into view. */
        void resumeBiometricFragment();
    }

    /** The host screen, told what happens on this page. */
    public FingerprintLoginListener listener;
    /** The error code of the fingerprint error shown, told to the host once the user closes it; -1 for none. */
    public int pendingRequestCode = -1;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        listener = context instanceof FingerprintLoginListener ? (FingerprintLoginListener) context : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = getThemedInflater(inflater).inflate(R.layout.fingerprint_login_layout, container, false);
        rootView.setOnClickListener(new ViewClickDispatcher(this, 2));
        return rootView;
    }

    /** Asks for the user's fingerprint; the result is told to the host, an error shown first. */
    public void startFingerprintLogin() {
        BiometricPrompt prompt = new BiometricPrompt(requireActivity(), ContextCompat.getMainExecutor(requireContext()),
                new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                        if (listener != null) {
                            listener.handleEvent(new FingerPrintEvent(FingerPrintState.AUTHENTICATED, 0, null));
                        }
                    }

                    @Override
                    public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                        pendingRequestCode = errorCode;
                        new AlertDialog.Builder(requireActivity())
                                .setTitle(Utils.getString(R.string.Dialog_Error_Msg_Title))
                                .setMessage(errString)
                                .setCancelable(false)
                                .setPositiveButton(Utils.getString(R.string.AlertButton_OK),
                                        new FragmentDialogClickListener(FingerprintLoginFragment.this, 0))
                                .show();
                    }
                });
        prompt.authenticate(new BiometricPrompt.PromptInfo.Builder()
                .setTitle(Utils.getString(R.string.fingerprint_login_prompt))
                .setNegativeButtonText(getString(android.R.string.cancel))
                .build());
    }
}
