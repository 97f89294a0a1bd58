/*
 * Supplies the encrypted okhttp FileSystem by resolving a Context and calling
 * DataStorageModule.providesFileSystem through the static helper, which rejects null. No file
 * system is cached here.
 */
package com.priverio.core.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.internal.io.FileSystem;

import android.content.Context;

public final class DataStorageModule_ProvidesFileSystemFactory implements Provider<FileSystem> {
  private final DataStorageModule module;

  private final Provider<Context> contextProvider;

  public DataStorageModule_ProvidesFileSystemFactory(
      DataStorageModule module, 
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FileSystem get() {
    // The context is resolved afresh on every call.
    return providesFileSystem(module, contextProvider.get());
  }

  public static DataStorageModule_ProvidesFileSystemFactory create(
      DataStorageModule module, 
      Provider<Context> contextProvider) {
    return new DataStorageModule_ProvidesFileSystemFactory(module, contextProvider);
  }

  public static FileSystem providesFileSystem(DataStorageModule instance, Context context) {
    FileSystem fileSystem = instance.providesFileSystem(context);
    // Throws NullPointerException when the module returns null.
    Preconditions.checkNotNullFromProvides(fileSystem);
    return fileSystem;
  }
}
