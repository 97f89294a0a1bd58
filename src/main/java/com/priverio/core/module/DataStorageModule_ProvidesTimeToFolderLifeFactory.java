/*
 * Supplies the receipt folder lifetime policy by calling
 * DataStorageModule.providesTimeToFolderLife, which needs no inputs, and rejecting a null result.
 */
package com.priverio.core.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.priverio.core.persistence.TimeToFolderLife;

public final class DataStorageModule_ProvidesTimeToFolderLifeFactory implements Provider<TimeToFolderLife> {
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
    // Throws NullPointerException if the module returns null.
    Preconditions.checkNotNullFromProvides(life);
    return life;
  }
}
