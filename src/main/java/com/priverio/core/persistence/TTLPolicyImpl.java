/*
 * Walks the policy's folder and tries to delete every file, never a folder, whose last-modified
 * time falls before a cutoff of now minus the policy's maximum age; subfolders are entered only
 * when the policy is recursive.
 */
package com.priverio.core.persistence;

import java.io.File;

/**
 * Deletes the files last modified longer ago than the policy's age.
 */
public class TTLPolicyImpl implements TimeToFolderLife {

    @Override
    public void deleteOutOfDayFiles(final TTLFilePolicy policy) {
        // The cutoff is fixed once per call: with a max age of 3600000 ms, any file last modified
        // more than an hour before the call is deleted.
        deleteOutOfDayFiles(new File(policy.getPath()), System.currentTimeMillis() - policy.getMaxAge(), policy.isRecursive());
    }

    private void deleteOutOfDayFiles(final File folder, final long oldest, final boolean recursive) {
        final File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                if (recursive) {
                    deleteOutOfDayFiles(file, oldest, true);
                }
            } else if (file.lastModified() < oldest) {
                file.delete();
            }
        }
    }
}
