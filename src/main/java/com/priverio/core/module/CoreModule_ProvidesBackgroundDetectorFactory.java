/*
 * Supplies BackgroundDetector as a Provider over a CoreModule. Each get() calls the module's
 * providesBackgroundDetector, which needs no inputs, and null-checks the result with
 * Preconditions.checkNotNull before returning it.
 */
package com.priverio.core.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.priverio.core.utility.BackgroundDetector;

public final class CoreModule_ProvidesBackgroundDetectorFactory implements Provider<BackgroundDetector> {
  private final CoreModule module;

  public CoreModule_ProvidesBackgroundDetectorFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public BackgroundDetector get() {
    return providesBackgroundDetector(module);
  }

  /**
   * Same as the constructor; the module is stored as given.
   */
  public static CoreModule_ProvidesBackgroundDetectorFactory create(CoreModule module) {
    return new CoreModule_ProvidesBackgroundDetectorFactory(module);
  }

  /**
   * The result goes through Preconditions.checkNotNull before it is returned.
   */
  public static BackgroundDetector providesBackgroundDetector(CoreModule instance) {
    BackgroundDetector detector = instance.providesBackgroundDetector();
    Preconditions.checkNotNull(detector);
    return detector;
  }
}
