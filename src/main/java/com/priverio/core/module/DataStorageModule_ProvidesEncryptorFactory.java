package com.priverio.core.module;

import ai.c_2;

import android.content.Context;

import com.priverio.core.persistence.StorageDirectories;
import com.priverio.encryptor.Encryptor;

import mg.a_2;

/**
 * Provider for the Encryptor. It needs StorageDirectories because the legacy key is created from
 * the storage directory.
 */
public final class DataStorageModule_ProvidesEncryptorFactory implements a_2 {
  private final DataStorageModule module;

  private final a_2<Context> contextProvider;

  private final a_2<StorageDirectories> storageDirectoriesProvider;

  public DataStorageModule_ProvidesEncryptorFactory(
      DataStorageModule module, 
      a_2<Context> contextProvider, 
      a_2<StorageDirectories> storageDirectoriesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.storageDirectoriesProvider = storageDirectoriesProvider;
  }

  /**
   * Both providers are resolved first. This call can throw IllegalArgumentException when
   * verification fails in DataStorageModule.providesEncryptor.
   */
  @Override
  public Encryptor get() {
    return providesEncryptor(module, contextProvider.get(), storageDirectoriesProvider.get());
  }

  public static DataStorageModule_ProvidesEncryptorFactory create(
      DataStorageModule module, 
      a_2<Context> contextProvider, 
      a_2<StorageDirectories> storageDirectoriesProvider) {
    return new DataStorageModule_ProvidesEncryptorFactory(module, contextProvider, storageDirectoriesProvider);
  }

  public static Encryptor providesEncryptor(
      DataStorageModule instance, 
      Context context, 
      StorageDirectories storageDirectories) {
    Encryptor encryptor = instance.providesEncryptor(context, storageDirectories);
    c_2.D(encryptor);
    return encryptor;
  }
}
