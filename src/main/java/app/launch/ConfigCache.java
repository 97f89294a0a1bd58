/*
 * Keeps configuration state in three named PreferenceStore files plus an in-memory map.
 * loadSessionKey decrypts the current user's entry in the secure config file with AppSession's
 * configKey and caches the result in cachedSessionKey. hasStoredConfig and loadNavigation build on
 * that value, parsing it as JSON into a Navigation, and refreshConfig clears both the stored entry
 * and the cache. The synchronized methods share the class lock that guards cachedSessionKey.
 */
package app.launch;

import android.text.TextUtils;

import androidx.camera.core.e1_2;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.JSON.PostConversionAdapterFactory;
import com.banking.bankinglibrary.model.JSON.navigation.Navigation;
import com.banking.bankinglibrary.model.JSON.userConfiguration.UserConfigurationDataContainer;
import com.banking.bankinglibrary.utils.Utils;
import com.google.gson.GsonBuilder;

import java.util.HashMap;

import session.AppSession;

public final class ConfigCache {
    public static final HashMap memoryCache = new HashMap();

    public static final PreferenceStore regPrefs = new PreferenceStore("regDDPreferenceFile");
    public static final PreferenceStore unsecuredPrefs = new PreferenceStore("unSecuredPreferenceFile");
    public static final PreferenceStore secureConfigPrefs = new PreferenceStore("secureconfigfile");

    public static String cachedSessionKey = null;

    public static boolean isConfigStale() {
        long lastTimestamp = AppPreferences.getLong("lastTimeStamp");

        // The config is stale when the elapsed milliseconds exceed the stale_config_duration
        // resource. For example, a timestamp two hours old with a value of 3600000 gives 7200000 >
        // 3600000, so the config is stale.
        return System.currentTimeMillis() - lastTimestamp > Long.parseLong(Utils.getString(R.string.stale_config_duration));
    }

    /**
     * The stored entry is removed and cachedSessionKey is cleared, so loadSessionKey reads the
     * stored value again on its next call.
     */
    public static synchronized void refreshConfig() {
        secureConfigPrefs.remove(e1_2.currentUserKey());
        cachedSessionKey = null;
    }

    public static String getConfigValue(int resourceId, String key) {
        String configValue = ConfigCache.regPrefs.getString(key.trim());

        // A value stored in the reg preferences under the trimmed key takes precedence; otherwise
        // the string resource is returned.
        return configValue != null ? configValue : Utils.getString(resourceId);
    }

    public static synchronized String loadSessionKey() {
        // A null result is never cached, so a failed or null decrypt is tried again on every call.
        if (cachedSessionKey == null) {
            try {
                String accountId = e1_2.currentUserKey();
                PreferenceStore prefs = secureConfigPrefs;
                String encryptedKey = prefs.getString(accountId);
                String accountSalt = AppSession.getInstance().configKey;
                cachedSessionKey = SecureStorage.decrypt(encryptedKey, accountSalt);
            } catch (Exception ex) {
                // Any exception leaves the cache null, so the method returns null.
                cachedSessionKey = null;
                ex.getMessage();
            }
        }

        return cachedSessionKey;
    }

    public static synchronized Navigation loadNavigation() {
        Navigation navigation = new Navigation();

        // Without a stored config, the empty new Navigation is returned.
        if (hasStoredConfig()) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            PostConversionAdapterFactory adapterFactory = new PostConversionAdapterFactory();

            gsonBuilder.registerTypeAdapterFactory(adapterFactory);
            // The decrypted string is parsed as the user configuration JSON, with
            // PostConversionAdapterFactory registered on the builder.
            UserConfigurationDataContainer cfgContainer = (UserConfigurationDataContainer) gsonBuilder.create()
                    .fromJson(loadSessionKey(), UserConfigurationDataContainer.class);

            try {
                // If getting the navigation throws, including on a null container, the empty
                // Navigation created above is returned.
                navigation = cfgContainer.getNavigation();
            } catch (Exception ex) {
                ex.getMessage();
            }
        }

        return navigation;
    }

    /**
     * True only when e1_2.currentUserKey() is non-empty and a non-empty key loads. Nesting the synchronized
     * loadSessionKey is fine because the class lock is reentrant.
     */
    public static boolean hasStoredConfig() {
        synchronized (ConfigCache.class) {
            String adobeTag = e1_2.currentUserKey();
            if (TextUtils.isEmpty(adobeTag)) {
                return false;
            }

            String loginConfig = loadSessionKey();
            return !TextUtils.isEmpty(loginConfig);
        }
    }

    public static void cacheValue(String cacheKey, String cacheValue) {
        // A duplicate key replaces the earlier value.
        memoryCache.put(cacheKey, cacheValue);
    }
}
