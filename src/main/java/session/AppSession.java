package session;

/**
 * The state of the app's one session: who is signing in and on which device.
 */
public final class AppSession {
    private static final AppSession INSTANCE = new AppSession();
    private static boolean quickLoginEnabled;

    public String userName;
    public String password;
    public String deviceId;
    public boolean isBusinessApp;

    private AppSession() {
    }

    public static AppSession getInstance() {
        return INSTANCE;
    }

    /** Quick login reuses the key in the user's unlocked vault instead of the legacy one. Off unless switched on. */
    public static boolean isQuickLoginEnabled() {
        return quickLoginEnabled;
    }
}
