package com.priverio.core.module;

import ai.c_2;

import android.content.Context;

import mg.a_2;

import filesystem.FileSystem;

/**
 * Provider for the encrypted FileSystem, built from a Context.
 */
public final class DataStorageModule_ProvidesFileSystemFactory implements a_2 {
  private final DataStorageModule module;

  private final a_2<Context> contextProvider;

  public DataStorageModule_ProvidesFileSystemFactory(
      DataStorageModule module, 
      a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * The Context is resolved on every call, and nothing is cached in this class.
   */
  @Override
  public FileSystem get() {
    return providesFileSystem(module, contextProvider.get());
  }

  public static DataStorageModule_ProvidesFileSystemFactory create(
      DataStorageModule module, 
      a_2<Context> contextProvider) {
    return new DataStorageModule_ProvidesFileSystemFactory(module, contextProvider);
  }

  public static FileSystem providesFileSystem(DataStorageModule instance, Context context) {
    FileSystem fileSystem = instance.providesFileSystem(context);
    c_2.D(fileSystem);
    return fileSystem;
  }
}
