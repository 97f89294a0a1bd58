package com.priverio.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.priverio.rest.network.DefaultEnvironment;
import com.priverio.tokenprovider.TokenProvider;

import java.io.Serializable;

/**
 * Rebuilds initializer settings from values saved in default shared preferences. It is
 * Serializable with no transient fields, so a serialized copy carries the access token.
 */
public class RestorableInitializer implements SimpleInitializer, Serializable {
    
    private String hostName;
    private boolean isCertificatePinningEnabled;
    private String accessToken;
    private String userIdentifier;


    /**
     * Save and load both read these keys. Renaming one leaves values already stored under the old
     * key unread.
     */
    private static String PREFERENCE_HOSTNAME = "PREFERENCE_HOSTNAME";
    private static String PREFERENCE_PINNING_ENABLED = "PREFERENCE_PINNING_ENABLED";
    private static String PREFERENCE_ACCESS_TOKEN = "PREFERENCE_ACCESS_TOKEN";
    private static String PREFERENCE_USER_IDENTIFIER = "PREFERENCE_USER_IDENTIFIER";

    /**
     * Saves the token information locally
     */
    public static void saveRestorableInitiliazer(Context pContext, String pHostName, boolean pIsPinningEnabled,
                                                 String pAccessToken, String pUserIdentifier) {
        //store important fields in local storage
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(pContext);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PREFERENCE_HOSTNAME, pHostName);
        editor.putBoolean(PREFERENCE_PINNING_ENABLED, pIsPinningEnabled);
        editor.putString(PREFERENCE_ACCESS_TOKEN, pAccessToken);
        editor.putString(PREFERENCE_USER_IDENTIFIER, pUserIdentifier);
        // apply updates the in-memory preferences at once and writes to disk in the background. A
        // load right after sees the new values.
        editor.apply();
    }

    /**
     * Loads the saved settings.  Checks to see if essential items were saved before creating.
     *
     * @return the restored initializer, or null if an essential item is missing
     */

    public static SimpleInitializer loadRestorableInitiliazer(Context pContext) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(pContext);
        String hostname = preferences.getString(PREFERENCE_HOSTNAME, null);
        // The pinning flag is not essential. When it was never saved it reads as false and does
        // not block restoring.
        boolean pinningEnabled = preferences.getBoolean(PREFERENCE_PINNING_ENABLED, false);
        String token = preferences.getString(PREFERENCE_ACCESS_TOKEN, null);
        String userIdentifier = preferences.getString(PREFERENCE_USER_IDENTIFIER, null);

        if (hostname != null && token != null && userIdentifier != null) {
            return new RestorableInitializer(hostname, pinningEnabled, token, userIdentifier);
        } else {
            //no directions from disk, return null
            return null;
        }
    }

    public RestorableInitializer(String pHostName, boolean pCertificatePinningEnabled, String pAccessToken, String pUserIdentifier) {
        this.hostName = pHostName;
        this.isCertificatePinningEnabled = pCertificatePinningEnabled;
        this.accessToken = pAccessToken;
        this.userIdentifier = pUserIdentifier;
    }

    /**
     * @return the default environment whose host name matches the saved one, or null if none matches
     */
    @Override
    public DefaultEnvironment getDefaultEnvironment() {
        for(DefaultEnvironment option : DefaultEnvironment.values()) {
            // The comparison is exact and case-sensitive. The first match in enum declaration
            // order is returned.
            if (option.getHostName().equals(hostName)) return option;
        }
        return null;
    }

    /**
     * @return certificate pinning should be enabled, or not
     */
    @Override
    public boolean isCertificatePinningEnabled() {
        return this.isCertificatePinningEnabled;
    }

    /**
     * @return the saved user identifier
     */
    @Override
    public String getUserIdentifier() {
        return userIdentifier;
    }

    /**
     * @return a token provider that can only hand out the saved access token
     */
    @Override
    public TokenProvider getTokenProvider() {
        return new TokenProvider() {
            @Override
            public void provideTokenReplacement(String s, String s1, OnTokenProviderListener onTokenProviderListener) {
                // Only a null first argument gets the saved token. Any other value goes to
                // onFailed, since only the saved token exists. The second argument is never read.
                if (s == null) {
                    onTokenProviderListener.onTokenProvided(accessToken);
                    return;
                }
                else {
                    onTokenProviderListener.onFailed("Token provider can not refresh tokens when the library has been restored");
                }
            }
        };
    }
}
