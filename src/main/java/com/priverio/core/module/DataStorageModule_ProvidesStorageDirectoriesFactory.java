package com.priverio.core.module;

import ai.c_2;

import android.content.Context;

import com.priverio.core.persistence.StorageDirectories;

import mg.a_2;

/**
 * Provider for StorageDirectories, which the module backs with DefaultStorageImpl.
 */
public final class DataStorageModule_ProvidesStorageDirectoriesFactory implements a_2 {
  private final DataStorageModule module;

  private final a_2<Context> contextProvider;

  public DataStorageModule_ProvidesStorageDirectoriesFactory(
      DataStorageModule module, 
      a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * The Context is resolved every time. The encryptor and receipt cache both take this result as a
   * dependency.
   */
  @Override
  public StorageDirectories get() {
    return providesStorageDirectories(module, contextProvider.get());
  }

  public static DataStorageModule_ProvidesStorageDirectoriesFactory create(
      DataStorageModule module, 
      a_2<Context> contextProvider) {
    return new DataStorageModule_ProvidesStorageDirectoriesFactory(module, contextProvider);
  }

  public static StorageDirectories providesStorageDirectories(
      DataStorageModule instance, 
      Context context) {
    StorageDirectories directories = instance.providesStorageDirectories(context);
    c_2.D(directories);
    return directories;
  }
}
