/*
 * Keeps users and the current user's access ID in one string store. Each user is serialized to a
 * string and stored with its access ID as the key, while the current access ID sits under a fixed
 * key. Blank or missing values read back as null, and failures are logged, not thrown. Saving a
 * user and saving the current ID are separate calls; neither does the other.
 */
package com.priverio.sensibillauth

import com.priverio.encryptor.StringStore
import logging.AppLogger

internal class UserPreferenceStoreImpl(private var sharedPreferencesStore: StringStore,
                                       private var preferencesHelper: SerializablePreference) : UserPreferencesStore {
    private val SENSIBILL_CURRENT_USER_ACCESS_ID = "SENSIBILL_CURRENT_USER_ACCESS_ID"

    override fun getCacheUser(accessID: String): SensibillUser? {
        if (accessID.isNotBlank()) {
            val user = sharedPreferencesStore.get(accessID)
            if (user != null && user.isNotBlank()) {
                // Returns null if the text fails to deserialize or yields another type.
                val retrievedUser = preferencesHelper.deserialize(user.toString())
                if (retrievedUser is SensibillUser) {
                    return retrievedUser
                }
            } else {
                AppLogger.e("Unable to retrieve a valid cached user")
            }
        } else {
            AppLogger.e("Passed a blank Access ID. Unable to retrieve a cached user")
        }
        return null
    }

    override fun getCurrentUserAccessID(): String? {
        val currentAccessID = sharedPreferencesStore.get(SENSIBILL_CURRENT_USER_ACCESS_ID)
        // A blank stored value counts as absent.
        return if (currentAccessID != null && currentAccessID.isNotBlank()) {
            currentAccessID
        } else {
            null
        }
    }

    override fun saveCacheUser(sensibillUser: SensibillUser, accessID: String) {
        val serializedString = preferencesHelper.serialize(sensibillUser)
        // A failed serialization leaves any earlier stored user in place.
        if (serializedString != null && serializedString.isNotBlank()) {
            sharedPreferencesStore.set(accessID, serializedString)
        } else {
            AppLogger.e("Could not serialize Sensibill User")
        }
    }

    override fun saveCurrentUserAccessID(accessID: String) {
        sharedPreferencesStore.set(SENSIBILL_CURRENT_USER_ACCESS_ID, accessID)
    }

    override fun deleteCachedUser(accessID: String) {
        // Blank IDs are logged and ignored, so nothing is removed.
        if (accessID.isNotBlank()) {
            sharedPreferencesStore.remove(accessID)
        } else {
            AppLogger.e("Cannot use blank or null Access ID to delete cached user")
        }
    }

    override fun deleteUserAccessID() {
        sharedPreferencesStore.remove(SENSIBILL_CURRENT_USER_ACCESS_ID)
    }
}
