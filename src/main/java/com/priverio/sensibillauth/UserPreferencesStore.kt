package com.priverio.sensibillauth

/**
 * Interface for the storage of SensibillUser objects.
 *
 */

interface UserPreferencesStore {

    /**
     * Retrieve a cached user stored under the given Access ID
     *
     * @param accessID use the retrieved accessID for a user
     * @return an instance of a SensibillUser
     */

    fun getCacheUser(accessID: String): SensibillUser?

    /**
     * Retrieve the saved Access ID of the current user
     *
     * @return the accessID for the current user
     */

    fun getCurrentUserAccessID(): String?

    /**
     * Save a user and use the accessID as a pk for lookups
     *
     * @param sensibillUser SensibillUser object to serialize
     * @param accessID the user accessID for serialization lookups
     */

    fun saveCacheUser(sensibillUser: SensibillUser, accessID: String)

    /**
     * Save the Access ID of the current user for later lookup
     *
     * @param accessID the user accessID to persist
     */

    fun saveCurrentUserAccessID(accessID: String)

    /**
     * Delete a given user based on accessId
     *
     * @param accessID the user accessID for the cached user deletion
     */

    fun deleteCachedUser(accessID: String)

    /**
     * Delete a currently stored ID for the current user
     */

    fun deleteUserAccessID()
}
