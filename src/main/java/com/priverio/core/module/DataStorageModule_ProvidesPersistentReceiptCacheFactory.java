/*
 * Supplies the PersistentReceiptCache. On each get() it resolves four dependencies, in order:
 * context, folder lifetime policy, storage directories and file system. It passes them with the
 * module to DataStorageModule.providesPersistentReceiptCache, which creates the cache and
 * initialises it before returning it. The static helper makes that call and rejects a null result.
 * Nothing is cached in this class.
 */
package com.priverio.core.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.internal.io.FileSystem;

import android.content.Context;

import com.priverio.core.persistence.PersistentReceiptCache;
import com.priverio.core.persistence.StorageDirectories;
import com.priverio.core.persistence.TimeToFolderLife;

public final class DataStorageModule_ProvidesPersistentReceiptCacheFactory implements Provider<PersistentReceiptCache> {
  private final DataStorageModule module;

  private final Provider<Context> contextProvider;

  private final Provider<TimeToFolderLife> timeToFolderLifeProvider;

  private final Provider<StorageDirectories> storageDirectoriesProvider;

  /**
   * Holds the FileSystem provider. The doubled "SystemSystem" in the name is simply the identifier
   * used throughout this class.
   */
  private final Provider<FileSystem> fileSystemSystemProvider;

  public DataStorageModule_ProvidesPersistentReceiptCacheFactory(
      DataStorageModule module, 
      Provider<Context> contextProvider, 
      Provider<TimeToFolderLife> timeToFolderLifeProvider, 
      Provider<StorageDirectories> storageDirectoriesProvider, 
      Provider<FileSystem> fileSystemSystemProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.timeToFolderLifeProvider = timeToFolderLifeProvider;
    this.storageDirectoriesProvider = storageDirectoriesProvider;
    this.fileSystemSystemProvider = fileSystemSystemProvider;
  }

  @Override
  public PersistentReceiptCache get() {
    // Each call asks the lifetime policy provider again. The module's lifetime provider has no
    // scope and builds a new policy object each time, so that provider may hand back a new one
    // here.
    return providesPersistentReceiptCache(
        module, contextProvider.get(), timeToFolderLifeProvider.get(), storageDirectoriesProvider.get(), fileSystemSystemProvider.get());
  }

  public static DataStorageModule_ProvidesPersistentReceiptCacheFactory create(
      DataStorageModule module, 
      Provider<Context> contextProvider, 
      Provider<TimeToFolderLife> timeToFolderLifeProvider, 
      Provider<StorageDirectories> storageDirectoriesProvider, 
      Provider<FileSystem> fileSystemSystemProvider) {
    return new DataStorageModule_ProvidesPersistentReceiptCacheFactory(module, contextProvider, timeToFolderLifeProvider, storageDirectoriesProvider, fileSystemSystemProvider);
  }

  public static PersistentReceiptCache providesPersistentReceiptCache(
      DataStorageModule instance, 
      Context context, 
      TimeToFolderLife timeToFolderLife, 
      StorageDirectories storageDirectories, 
      FileSystem fileSystemSystem) {
    // The cache returned by the module has already had init called on it.
    PersistentReceiptCache cache =
        instance.providesPersistentReceiptCache(context, timeToFolderLife, storageDirectories, fileSystemSystem);
    // Throws NullPointerException if the module returned null.
    Preconditions.checkNotNullFromProvides(cache);
    return cache;
  }
}
