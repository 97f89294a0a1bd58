package com.priverio.core.data;

/**
 * Readies the data of the user a session starts for.
 */
public interface DataInitializer {

    /**
     * Drops the stored data of any user other than the one given.
     */
    void pruneUserData(String userIdentifier);

    /**
     * Loads the data the SDK needs from the start: the user, the folders and the lookups.
     */
    void loadEssentialData();
}
