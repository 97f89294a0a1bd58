package com.priverio.core.persistence;

import android.content.Context;

import java.io.File;

/**
 * Keeps the SDK's lasting files in the app's files directory and its temporary ones in the
 * "sensibill" folder of the app's cache, which the core wipes when the encryptor changes.
 */
public class DefaultStorageImpl implements StorageDirectories {
    private static final String TEMPORARY_FOLDER = "sensibill";

    private final Context mContext;

    public DefaultStorageImpl(final Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public File getStorageDirectory() {
        return mContext.getFilesDir();
    }

    @Override
    public File getTemporaryDirectory() {
        final File directory = new File(mContext.getCacheDir(), TEMPORARY_FOLDER);
        directory.mkdirs();
        return directory;
    }
}
