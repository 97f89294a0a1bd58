package com.priverio.core.module;

import ai.c_2;

import com.priverio.core.persistence.TimeToFolderLife;

import mg.a_2;

/**
 * Provider for TimeToFolderLife. It takes no dependencies because the module only builds a
 * TTLPolicyImpl, new on every get().
 */
public final class DataStorageModule_ProvidesTimeToFolderLifeFactory implements a_2 {
  private final DataStorageModule module;

  public DataStorageModule_ProvidesTimeToFolderLifeFactory(DataStorageModule module) {
    this.module = module;
  }

  @Override
  public TimeToFolderLife get() {
    return providesTimeToFolderLife(module);
  }

  public static DataStorageModule_ProvidesTimeToFolderLifeFactory create(DataStorageModule module) {
    return new DataStorageModule_ProvidesTimeToFolderLifeFactory(module);
  }

  public static TimeToFolderLife providesTimeToFolderLife(DataStorageModule instance) {
    TimeToFolderLife life = instance.providesTimeToFolderLife();
    c_2.D(life);
    return life;
  }
}
