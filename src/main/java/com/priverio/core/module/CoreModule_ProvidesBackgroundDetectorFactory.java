package com.priverio.core.module;

import ai.ActionRouter;

import com.priverio.core.utility.BackgroundDetector;

import mg.WelcomeClickListener;

/**
 * Provider for BackgroundDetector, which needs no other providers because the module method takes
 * no arguments.
 */
public final class CoreModule_ProvidesBackgroundDetectorFactory implements WelcomeClickListener<BackgroundDetector> {
  private final CoreModule module;

  public CoreModule_ProvidesBackgroundDetectorFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public BackgroundDetector get() {
    return providesBackgroundDetector(module);
  }

  public static CoreModule_ProvidesBackgroundDetectorFactory create(CoreModule module) {
    return new CoreModule_ProvidesBackgroundDetectorFactory(module);
  }

  /**
   * The result goes through ActionRouter.checkNotNull before it is returned.
   */
  public static BackgroundDetector providesBackgroundDetector(CoreModule instance) {
    BackgroundDetector detector = instance.providesBackgroundDetector();
    ActionRouter.checkNotNull(detector);
    return detector;
  }
}
