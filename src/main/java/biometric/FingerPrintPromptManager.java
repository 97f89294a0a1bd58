package biometric;

import android.content.Context;

import app.launch.AppPreferences;
import com.banking.bankinglibrary.epoxylogin.BiometricUtils;
import fingerprint.FingerPrintManager;

/**
 * The offer to switch fingerprint log-in on, made after a password log-in; the answer is kept in the app's
 * preferences under FP_LOGIN_PROMPT (2: switched on, 1: declined).
 */
public final class FingerPrintPromptManager {
    private static final String PROMPT_KEY = "FP_LOGIN_PROMPT";
    private static FingerPrintPromptManager instance;

    /** Told the user's answer to the offer. */
    public interface PromptListener {
        void onPromptAnswered(boolean enable);
    }

    private FingerPrintPromptManager() {
    }

    public static synchronized FingerPrintPromptManager getInstance() {
        if (instance == null) {
            instance = new FingerPrintPromptManager();
        }
        return instance;
    }

    /** The offer is made on a device that can use fingerprints, while fingerprint log-in is off and no answer is kept. */
    public static boolean shouldPrompt(Context context) {
        return !FingerPrintManager.getInstance().enabled && !AppPreferences.contains(PROMPT_KEY)
                && BiometricUtils.canUseBiometrics(context);
    }

    /** The offer is declined: it is not made again. */
    public static void declinePrompt() {
        AppPreferences.putInt(1, PROMPT_KEY);
    }

    /** The answer is forgotten: the offer is made again. */
    public static void resetPrompt() {
        AppPreferences.remove(PROMPT_KEY);
    }
}
