/*
 * Builds the storage layer: directory layout, encrypted file system, encryptor, session store,
 * receipt folder lifetime policy and persistent receipt cache. The providers depend on one another
 * in a fixed order. Storage directories must exist before the encryptor, because key verification
 * uses the storage directory. The encryptor must exist before the session store, because it wraps
 * the two encrypted preference files. The receipt cache needs the lifetime policy, the directories
 * and the file system. If encryptor setup fails, everything that depends on the encryptor fails
 * with it.
 */
package com.priverio.core.module;

import android.content.Context;

import com.priverio.core.CoreScope;
import com.priverio.core.persistence.ConfigurationStoreImpl;
import com.priverio.core.persistence.DefaultStorageImpl;
import com.priverio.core.persistence.EncryptedSecureStoreImpl;
import com.priverio.core.persistence.PersistentReceiptCache;
import com.priverio.core.persistence.PersistentReceiptCacheImpl;
import com.priverio.core.persistence.SessionStoreImpl;
import com.priverio.core.persistence.StorageDirectories;
import com.priverio.core.persistence.TTLPolicyImpl;
import com.priverio.core.persistence.TimeToFolderLife;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.core.storage.SBGsonFactory;
import com.priverio.encryptor.Encryptor;
import com.priverio.encryptor.SymmetricKey;
import com.priverio.encryptor.android.DefaultSimpleEncryptor;
import com.priverio.encryptor.android.LegacySymmetricKey;
import com.priverio.encryptor.android.SharedPreferencesStore;
import com.priverio.encryptor.android.SimpleEncryptor;
import com.priverio.filesystem.FileSystemProvider;
import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import okhttp3.internal.io.FileSystem;

/**
 * Data storage module which includes the following components:
 * - {@link SessionStore}
 * - {@link FileSystem}
 * - {@link Encryptor}
 * - {@link StorageDirectories}
 * - {@link PersistentReceiptCache}
 * - {@link TimeToFolderLife}
 */
public class DataStorageModule {

    /**
     * Names of the three SharedPreferences files the session store reads and writes. Renaming any
     * of them makes previously stored data unreachable.
     */
    public static final String PREFSTORE_CONFIG = "Sensibill_Config";
    public static final String PREFSTORE_SECURE_STORE = "Sensibill_Secure_Store";
    public static final String PREFSTORE_USER_STORE = "Sensibill_User_Store";

    @CoreScope
    public SessionStore providesSessionStore(@CoreScope Context context, Encryptor encryptor) {
        final Gson gson = SBGsonFactory.INSTANCE.gson();

        // The configuration store is given the raw preferences file without the encryptor, so its
        // values are stored as plain text.
        final ConfigurationStoreImpl configStore = new ConfigurationStoreImpl(context.getSharedPreferences(PREFSTORE_CONFIG, Context.MODE_PRIVATE), gson);
        // The secure store and the user-state store share one encryptor but use separate
        // preference files, so their keys cannot collide.
        final EncryptedSecureStoreImpl secureStore = new EncryptedSecureStoreImpl(new SharedPreferencesStore(context.getSharedPreferences(PREFSTORE_SECURE_STORE, Context.MODE_PRIVATE), encryptor), gson);
        final EncryptedSecureStoreImpl userStateStore = new EncryptedSecureStoreImpl(new SharedPreferencesStore(context.getSharedPreferences(PREFSTORE_USER_STORE, Context.MODE_PRIVATE), encryptor), gson);

        // All three stores share the single Gson instance obtained above.
        return new SessionStoreImpl(configStore, secureStore, userStateStore);
    }

    @CoreScope
    public FileSystem providesFileSystem(@CoreScope Context context) {
        // Returns the encrypted file system that the draft controller and the receipt cache both
        // receive.
        return FileSystemProvider.getEncryptedFileSystem(context);
    }

    @CoreScope
    public Encryptor providesEncryptor(@CoreScope Context context, StorageDirectories storageDirectories) {
        // Verification happens in two stages. If the platform encryptor fails its check, the
        // symmetric key is never built or checked.
        final SimpleEncryptor simpleEncryptor = DefaultSimpleEncryptor.INSTANCE.encryptor(context);
        boolean verified = simpleEncryptor.verify();
        if (verified) {
            // The legacy key is built from the verified encryptor together with the storage
            // directory, which is why this provider needs StorageDirectories.
            final SymmetricKey symmetricKey = new LegacySymmetricKey(simpleEncryptor, storageDirectories.getStorageDirectory());
            verified = symmetricKey.verify();
            if (verified) {
                return Encryptor.makeEncryptor(symmetricKey);
            }
        }

        // Reached when either verification returns false. The exception propagates out of every
        // factory that asks for an Encryptor, including the session store.
        throw new IllegalArgumentException("Failed to produce a valid encryptor.");
    }

    @CoreScope
    public StorageDirectories providesStorageDirectories(@CoreScope Context context) {
        return new DefaultStorageImpl(context);
    }

    public TimeToFolderLife providesTimeToFolderLife() {
        return new TTLPolicyImpl();
    }

    @CoreScope
    public PersistentReceiptCache providesPersistentReceiptCache(@CoreScope Context context,
                                                                 TimeToFolderLife timeToFolderLife,
                                                                 StorageDirectories storageDirectories,
                                                                 FileSystem fileSystem) {
        final PersistentReceiptCache persistentReceiptCache = new PersistentReceiptCacheImpl();

        // The cache must be initialised before it is returned. The second argument is seven days
        // in milliseconds: 7 × 86,400,000 = 604,800,000.
        persistentReceiptCache.init(context,
                TimeUnit.DAYS.toMillis(7),
                timeToFolderLife,
                storageDirectories,
                fileSystem);

        return persistentReceiptCache;
    }
}
