package com.priverio.core.module;

import ai.c_2;

import android.content.Context;

import com.priverio.core.persistence.PersistentReceiptCache;
import com.priverio.core.persistence.StorageDirectories;
import com.priverio.core.persistence.TimeToFolderLife;

import mg.a_2;

import filesystem.FileSystem;

/**
 * Provider for the PersistentReceiptCache. The field fileSystemSystemProvider holds the FileSystem
 * provider.
 */
public final class DataStorageModule_ProvidesPersistentReceiptCacheFactory implements a_2 {
  private final DataStorageModule module;

  private final a_2<Context> contextProvider;

  private final a_2<TimeToFolderLife> timeToFolderLifeProvider;

  private final a_2<StorageDirectories> storageDirectoriesProvider;

  private final a_2<FileSystem> fileSystemSystemProvider;

  public DataStorageModule_ProvidesPersistentReceiptCacheFactory(
      DataStorageModule module, 
      a_2<Context> contextProvider, 
      a_2<TimeToFolderLife> timeToFolderLifeProvider, 
      a_2<StorageDirectories> storageDirectoriesProvider, 
      a_2<FileSystem> fileSystemSystemProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.timeToFolderLifeProvider = timeToFolderLifeProvider;
    this.storageDirectoriesProvider = storageDirectoriesProvider;
    this.fileSystemSystemProvider = fileSystemSystemProvider;
  }

  /**
   * All four providers are resolved per call. Each call asks the module for a new cache, already
   * initialised with 7-day retention.
   */
  @Override
  public PersistentReceiptCache get() {
    return providesPersistentReceiptCache(
        module, contextProvider.get(), timeToFolderLifeProvider.get(), storageDirectoriesProvider.get(), fileSystemSystemProvider.get());
  }

  public static DataStorageModule_ProvidesPersistentReceiptCacheFactory create(
      DataStorageModule module, 
      a_2<Context> contextProvider, 
      a_2<TimeToFolderLife> timeToFolderLifeProvider, 
      a_2<StorageDirectories> storageDirectoriesProvider, 
      a_2<FileSystem> fileSystemSystemProvider) {
    return new DataStorageModule_ProvidesPersistentReceiptCacheFactory(module, contextProvider, timeToFolderLifeProvider, storageDirectoriesProvider, fileSystemSystemProvider);
  }

  /**
   * Argument order is context, folder-life policy, directories, then file system, matching
   * DataStorageModule.providesPersistentReceiptCache.
   */
  public static PersistentReceiptCache providesPersistentReceiptCache(
      DataStorageModule instance, 
      Context context, 
      TimeToFolderLife timeToFolderLife, 
      StorageDirectories storageDirectories, 
      FileSystem fileSystemSystem) {
    PersistentReceiptCache cache =
        instance.providesPersistentReceiptCache(context, timeToFolderLife, storageDirectories, fileSystemSystem);
    c_2.D(cache);
    return cache;
  }
}
