package app.launch;

/**
 * The application's own preferences, one store for the whole app (flags, the login method, colours, the message of
 * the day). Per-user and per-purpose files use PreferenceStore directly.
 */
public final class AppPreferences {
    private static PreferenceStore store;

    private AppPreferences() {
    }

    private static synchronized PreferenceStore store() {
        if (store == null) {
            store = new PreferenceStore("appPreferences");
        }
        return store;
    }

    public static boolean getBoolean(String key) {
        return store().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        store().putBoolean(key, value);
    }

    public static String getString(String key) {
        return store().getString(key);
    }

    public static String getString(String key, String defaultValue) {
        return store().prefs.getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        store().putString(key, value);
    }

    public static void putInt(int value, String key) {
        store().prefs.edit().putInt(key, value).commit();
    }

    public static int getInt(String key) {
        return store().prefs.getInt(key, 0);
    }

    public static void putLong(String key, long value) {
        store().prefs.edit().putLong(key, value).commit();
    }

    public static long getLong(String key) {
        return store().prefs.getLong(key, 0L);
    }

    /** The colour stored under the key, or the given default. */
    public static int getColor(int defaultColor, String key) {
        return store().prefs.getInt(key, defaultColor);
    }

    public static boolean contains(String key) {
        return store().contains(key);
    }

    public static void remove(String key) {
        store().remove(key);
    }
}
