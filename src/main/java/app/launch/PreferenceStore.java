package app.launch;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.banking.bankinglibrary.utils.Utils;

import util.PathBuilder;

import java.io.File;
import java.util.HashMap;

/**
 * Accesses and alters application SharedPreferences.
 */
public final class PreferenceStore {
    public final SharedPreferences prefs;

    /**
     * Appends ".xml" through PathBuilder and checks only whether the file exists.
     */
    public static boolean fileExists(String directory, String fileName) {
        String fullPath = PathBuilder.build(directory, fileName, ".xml");
        boolean result;

        File sharedPrefsFile = new File(fullPath);
        result = sharedPrefsFile.exists();

        return result;
    }

    /**
     * Checks whether the shared_prefs XML file belonging to the given user key exists
     * in the app package.
     *
     * @param userKey the key the preferences file name is derived from
     * @return whether the shared_prefs file for 'userKey' exists in the app package
     */
    public static boolean prefsFileExists(String userKey) {
        // A null or empty key returns false without touching the file system.
        if (TextUtils.isEmpty(userKey)) return false;

        // Root of the application's private data directory, e.g. /data/data/app.package.
        String privateDataDir = Utils.appContext.getFilesDir().getParentFile().getPath();
        String userPrefsFileName = Utils.getPrefsFileName(userKey);

        // Uses the same Utils.getPrefsFileName mapping as the constructor, so it checks the file
        // this class would open.
        String prefsDir = privateDataDir + "/shared_prefs/";
        return fileExists(prefsDir, userPrefsFileName);
    }

    public PreferenceStore(String fileName) {
        // Get the underlying preferences file (will be auto-generated as necessary),
        // named after `fileName`.
        this.prefs = Utils.appContext.getSharedPreferences(Utils.getPrefsFileName(fileName), Context.MODE_PRIVATE);
    }

    /**
     * commit() is synchronous. Only the synchronized methods exclude each other; the other getters
     * and putters do not.
     */
    public synchronized void clearAll() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.commit();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public String getString(String key){
        // Returns null when the key is absent.
        return prefs.getString(key, null);
    }

    public boolean contains(String key){
        return prefs.contains(key);
    }

    public void putBoolean(String key, boolean value){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void putString(String key, String value){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * All entries are written in one commit. Per SharedPreferences, a null value removes its key.
     */
    public synchronized void putAll(HashMap<String, String> params) {
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : params.keySet()) {
            editor.putString(key, params.get(key));
        }
        editor.commit();
    }

    // Summary:
    //     Remove a preference from this SharedPreferences. If the preference does not
    //     exist, it is ignored.
    //
    // Parameters:
    //   key:
    //     The name of the preference to remove.
    public synchronized void remove(String key) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.commit();
    }
}
