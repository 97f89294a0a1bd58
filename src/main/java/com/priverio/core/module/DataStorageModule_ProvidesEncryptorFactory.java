/*
 * Supplies the Encryptor by resolving a Context and StorageDirectories on each get() and passing
 * them to DataStorageModule.providesEncryptor. The static helper makes that call and rejects a
 * null result.
 */
package com.priverio.core.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import com.priverio.core.persistence.StorageDirectories;
import com.priverio.encryptor.Encryptor;

public final class DataStorageModule_ProvidesEncryptorFactory implements Provider<Encryptor> {
  private final DataStorageModule module;

  private final Provider<Context> contextProvider;

  private final Provider<StorageDirectories> storageDirectoriesProvider;

  public DataStorageModule_ProvidesEncryptorFactory(
      DataStorageModule module, 
      Provider<Context> contextProvider, 
      Provider<StorageDirectories> storageDirectoriesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.storageDirectoriesProvider = storageDirectoriesProvider;
  }

  @Override
  public Encryptor get() {
    // If the module cannot verify an encryptor, the IllegalArgumentException it throws passes
    // straight out of get(), because nothing here catches it.
    return providesEncryptor(module, contextProvider.get(), storageDirectoriesProvider.get());
  }

  public static DataStorageModule_ProvidesEncryptorFactory create(
      DataStorageModule module, 
      Provider<Context> contextProvider, 
      Provider<StorageDirectories> storageDirectoriesProvider) {
    return new DataStorageModule_ProvidesEncryptorFactory(module, contextProvider, storageDirectoriesProvider);
  }

  public static Encryptor providesEncryptor(
      DataStorageModule instance, 
      Context context, 
      StorageDirectories storageDirectories) {
    Encryptor encryptor = instance.providesEncryptor(context, storageDirectories);
    // Throws NullPointerException if the module returns null. The module normally throws before
    // that can happen.
    Preconditions.checkNotNullFromProvides(encryptor);
    return encryptor;
  }
}
