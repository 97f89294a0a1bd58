package com.priverio.core.persistence;

/**
 * Which files a {@link TimeToFolderLife} deletes: those in the folder at path older than maxAge
 * milliseconds, and with recursive those in its sub-folders too.
 */
public class TTLFilePolicy {
    private final String mPath;
    private final long mMaxAge;
    private final boolean mRecursive;

    public TTLFilePolicy(final String path, final long maxAge, final boolean recursive) {
        mPath = path;
        mMaxAge = maxAge;
        mRecursive = recursive;
    }

    public String getPath() {
        return mPath;
    }

    public long getMaxAge() {
        return mMaxAge;
    }

    public boolean isRecursive() {
        return mRecursive;
    }
}
