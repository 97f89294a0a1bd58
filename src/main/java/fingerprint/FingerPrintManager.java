package fingerprint;

import com.banking.bankinglibrary.epoxylogin.BiometricUtils;
import com.banking.bankinglibrary.utils.Utils;

import app.launch.AppPreferences;
import app.launch.SecureStorage;
import session.AppSession;

/**
 * Whether fingerprint log-in can be offered: the user has it switched on (kept in the app's preferences) and the
 * device has a strong biometric enrolled.
 */
public final class FingerPrintManager {
    private static final String ENABLED_KEY = "fingerprint_login_enabled";
    private static FingerPrintManager instance;

    public boolean enabled;

    private FingerPrintManager() {
        enabled = AppPreferences.getBoolean(ENABLED_KEY);
    }

    public static synchronized FingerPrintManager getInstance() {
        if (instance == null) {
            instance = new FingerPrintManager();
        }
        return instance;
    }

    public static boolean isFingerprintEnabled() {
        return BiometricUtils.isBiometricLoginEnabled(Utils.appContext);
    }

    /** Keeps the switch as it is now. */
    public static void update() {
        AppPreferences.putBoolean(ENABLED_KEY, getInstance().enabled);
    }

    /** Switches it on for the session's user: the user id and password are kept for the log-in screen's fingerprint page. */
    public static void enable() {
        AppPreferences.putString(androidx.activity.n_2.fingerprintLoginKey(), AppSession.getInstance().userName);
        SecureStorage.putString(androidx.activity.n_2.fingerprintLoginKey(), AppSession.getInstance().password);
        getInstance().enabled = true;
        update();
    }

    /** Switches it off: the user id and password kept for the log-in screen's fingerprint page go too. */
    public static void disable() {
        getInstance().enabled = false;
        update();
        AppPreferences.remove(androidx.activity.n_2.fingerprintLoginKey());
        SecureStorage.putString(androidx.activity.n_2.fingerprintLoginKey(), null);
    }
}
