package com.banking.bankinglibrary.epoxylogin;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.biometric.BiometricManager;

import fingerprint.FingerPrintManager;

/**
 * Whether biometric log-in is on: switched on by the user and a strong biometric enrolled on the device.
 */
public final class BiometricUtils {
    public static boolean isBiometricLoginEnabled(Context context) {
        return FingerPrintManager.getInstance().enabled && canUseBiometrics(context);
    }

    /** Whether the device has a strong biometric enrolled (fingerprint log-in can be used on it). */
    public static boolean canUseBiometrics(Context context) {
        return BiometricManager.from(context)
                .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS;
    }

    /** Whether the device unlocks by face (the log-in is then offered as face unlock). */
    public static boolean isFaceUnlockAvailable(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FACE);
    }
}
