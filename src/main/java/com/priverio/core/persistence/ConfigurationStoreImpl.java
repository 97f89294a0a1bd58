/*
 * Keeps app configuration in SharedPreferences. Client information, SDK configuration and home
 * data are stored as Gson JSON under fixed keys, while the two sorting preferences are stored as
 * plain strings. Reads return null when a key is missing or its JSON cannot be parsed, so callers
 * have to handle null.
 */
package com.priverio.core.persistence;

import android.content.SharedPreferences;
import android.util.Log;

import com.priverio.core.configuration.FunctionalConfiguration;
import com.priverio.core.persistence.session.ConfigurationStore;
import com.priverio.rest.model.SBHome;
import com.priverio.rest.model.clientInfo.ClientInformation;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class ConfigurationStoreImpl implements ConfigurationStore {

    static final String KEY_CONFIG = "sdkConfiguration";
    static final String KEY_CLIENT_ID = "clientId";
    static final String KEY_CLIENT_INFO = "clientInformation";
    static final String KEY_HOME_INFO = "homeInformation";
    static final String KEY_RECEIPT_SORTING = "receiptSorting";
    static final String KEY_FOLDER_SORTING = "folderSorting";
    static final String KEY_UNTRIGGRED_REMIDERS = "untriggered_reminders";

    private final SharedPreferences mSharedPreferences;

    private final Gson mGson;

    public ConfigurationStoreImpl(final SharedPreferences sharedPreferences, final Gson gson) {
        mSharedPreferences = sharedPreferences;
        mGson = gson;
    }

    private String get(final String key) {
        return mSharedPreferences.getString(key, null);
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * following get sees the value even before the disk write finishes.
     */
    private void set(final String key, final String value) {
        mSharedPreferences.edit().putString(key, value).apply();
    }

    /**
     * Returns null when the key is absent or the stored text is not valid JSON for the type; a
     * JsonSyntaxException never reaches the caller.
     */
    private <T> T get(final String key, final Class<T> classOfT) {
        String json = get(key);
        if (json == null)
            return null;
        try {
            return (T) mGson.fromJson(json, classOfT);
        } catch (JsonSyntaxException e) {
            Log.getStackTraceString(e);
            return null;
        }
    }

    /**
     * Gson turns a null object into the text null, which reads back as null.
     */
    private <T> void set(final String key, final T object) {
        String json = mGson.toJson(object);
        set(key, json);
    }

    @Override
    public ClientInformation getClientInformation() {
        return get(KEY_CLIENT_INFO, ClientInformation.class);
    }

    @Override
    public void setClientInformation(final ClientInformation clientInformation) {
        set(KEY_CLIENT_INFO, clientInformation);
    }

    @Override
    public FunctionalConfiguration getSdkConfiguration() {
        return get(KEY_CONFIG, FunctionalConfiguration.class);
    }

    @Override
    public void setSdkConfiguration(final FunctionalConfiguration sdkConfiguration) {
        set(KEY_CONFIG, sdkConfiguration);
    }

    @Override
    public SBHome getHomeInformation() {
        return get(KEY_HOME_INFO, SBHome.class);
    }

    @Override
    public void setHomeInformation(final SBHome sbHome) {
        set(KEY_HOME_INFO, sbHome);
    }

    /**
     * A String argument selects the non-generic set(String, String), so the text is stored raw,
     * not as JSON, and get(String) reads it back the same way.
     */
    @Override
    public void setReceiptSortingPreference(final String sortingPreference) {
        set(KEY_RECEIPT_SORTING, sortingPreference);
    }

    @Override
    public String getReceiptSortingPreference() {
        return get(KEY_RECEIPT_SORTING);
    }

    @Override
    public void setFoldersSortingPreference(final String sortingPreference) {
        set(KEY_FOLDER_SORTING, sortingPreference);
    }

    @Override
    public String getFoldersSortingPreference() {
        return get(KEY_FOLDER_SORTING);
    }
}
