/*
 * Supplies StorageDirectories by resolving a Context on each get() and calling
 * DataStorageModule.providesStorageDirectories through the static helper, which rejects a null
 * result. The encryptor and the receipt cache both depend on the value this produces.
 */
package com.priverio.core.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import com.priverio.core.persistence.StorageDirectories;

public final class DataStorageModule_ProvidesStorageDirectoriesFactory implements Provider<StorageDirectories> {
  private final DataStorageModule module;

  private final Provider<Context> contextProvider;

  public DataStorageModule_ProvidesStorageDirectoriesFactory(
      DataStorageModule module, 
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public StorageDirectories get() {
    // The context is fetched again on every call, and this class keeps no result.
    return providesStorageDirectories(module, contextProvider.get());
  }

  public static DataStorageModule_ProvidesStorageDirectoriesFactory create(
      DataStorageModule module, 
      Provider<Context> contextProvider) {
    return new DataStorageModule_ProvidesStorageDirectoriesFactory(module, contextProvider);
  }

  public static StorageDirectories providesStorageDirectories(
      DataStorageModule instance, 
      Context context) {
    StorageDirectories directories = instance.providesStorageDirectories(context);
    // Throws NullPointerException when the module returns null.
    Preconditions.checkNotNullFromProvides(directories);
    return directories;
  }
}
