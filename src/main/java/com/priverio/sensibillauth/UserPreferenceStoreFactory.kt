/*
 * Builds a new user preference store on every call, backed by encrypted shared preferences and
 * serialized strings.
 */
package com.priverio.sensibillauth

import android.content.Context

internal class UserPreferenceStoreFactory(private val context: Context) : () -> UserPreferenceStoreImpl {
    override fun invoke(): UserPreferenceStoreImpl {
        // Throws IllegalStateException when no valid encryptor can be built.
        return UserPreferenceStoreImpl(
            SharedPreferencesStoreManager.getSharedPreferencesStore(context.applicationContext),
            SerializablePreferenceImpl()
        )
    }
}
