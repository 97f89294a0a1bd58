package com.priverio.sensibillauth

import android.content.Context
import android.preference.PreferenceManager
import com.priverio.encryptor.Encryptor
import com.priverio.encryptor.android.DefaultSimpleEncryptor
import com.priverio.encryptor.android.LegacySymmetricKey
import com.priverio.encryptor.android.SharedPreferencesStore

/**
 * Provides convenience methods to create instances of Encryptor and SharedPreferencesStore objects
 *
 */

object SharedPreferencesStoreManager {
    /**
     * Method to provide a SharedPreferencesStore for the passed in context
     *
     * @param context required to retrieve shared prefs
     * @return instance of SharedPreferencesStore created using the given context
     */
    fun getSharedPreferencesStore(context: Context): SharedPreferencesStore {
        // Application context is used so the preferences are not tied to a shorter-lived context.
        val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
        val simpleEncryptor = DefaultSimpleEncryptor.encryptor(context)
        // The encryptor and the key built from it must both verify. If either fails, no store is
        // returned.
        if (simpleEncryptor.verify()) {
            // The key is given the app's private files directory.
            val encryptionKey = LegacySymmetricKey(simpleEncryptor, context.applicationContext.filesDir)
            if (encryptionKey.verify()) {
                return SharedPreferencesStore(sharedPrefs, Encryptor.makeEncryptor(encryptionKey))
            }
        }
        // Callers get this exception instead of a store without encryption.
        throw IllegalStateException("Failed to produce a valid encryptor.")
    }
}
