package biometric;

import app.launch.AppPreferences;

/**
 * The offer to switch fingerprint log-in on, made after a password log-in; the answer is kept in the app's
 * preferences under FP_LOGIN_PROMPT (2: switched on).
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

    /** The answer is forgotten: the offer is made again. */
    public static void resetPrompt() {
        AppPreferences.remove(PROMPT_KEY);
    }
}
