package com.priverio.core.persistence;

/**
 * Deletes the files that outlived their policy.
 */
public interface TimeToFolderLife {

    void deleteOutOfDayFiles(TTLFilePolicy policy);
}
