/*
 * set turns the string into UTF-8 bytes, encrypts them with the Encryptor and stores the Base64
 * text of the resulting EncryptedData, written with NO_WRAP; get runs the same steps backwards.
 * set and remove commit with apply, so a change is visible to readers of these preferences at once
 * and is written to disk in the background.
 */
package com.priverio.encryptor.android;

import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import com.priverio.encryptor.EncryptedData;
import com.priverio.encryptor.Encryptor;
import com.priverio.encryptor.StringStore;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

/**
 * Keeps each value encrypted, as Base64 of its EncryptedData, under its key in plain text.
 */
public class SharedPreferencesStore implements StringStore {
    private final SharedPreferences mSharedPreferences;
    private final Encryptor mEncryptor;

    public SharedPreferencesStore(SharedPreferences sharedPreferences, Encryptor encryptor) {
        mSharedPreferences = sharedPreferences;
        mEncryptor = encryptor;
    }

    /**
     * A value that can't be read back, such as one changed outside this store, gives null.
     */
    @Override
    public String get(String key) {
        // A key that was never set, or that was removed, gives null before any decoding.
        String stored = mSharedPreferences.getString(key, null);
        if (stored == null)
            return null;
        try {
            // Bad Base64 makes decode throw IllegalArgumentException, which the catch below turns
            // into null just like a failed decryption.
            EncryptedData encryptedData = EncryptedData.fromBytes(Base64.decode(stored, Base64.NO_WRAP));
            return new String(mEncryptor.decrypt(encryptedData), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            Log.getStackTraceString(e);
            return null;
        }
    }

    /**
     * A null value removes the key.
     */
    @Override
    public void set(String key, String value) {
        if (value == null) {
            remove(key);
            return;
        }
        try {
            // An encryption failure is rethrown unchecked as IllegalStateException, whereas get
            // returns null when it fails.
            EncryptedData encryptedData = mEncryptor.encrypt(value.getBytes(StandardCharsets.UTF_8));
            mSharedPreferences.edit()
                    .putString(key, Base64.encodeToString(encryptedData.bytes(), Base64.NO_WRAP))
                    .apply();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void remove(String key) {
        mSharedPreferences.edit().remove(key).apply();
    }
}
