package com.priverio.core.module;

import ai.ActionRouter;

import android.content.Context;

import com.priverio.core.analytic.AnalyticsTracker;

import mg.WelcomeClickListener;

/**
 * Provider for AnalyticsTracker, where each get() asks contextProvider for a Context and builds
 * the tracker through CoreModule.
 */
public final class CoreModule_ProvidesAnalyticsTrackerFactory implements WelcomeClickListener<AnalyticsTracker> {
  private final CoreModule module;

  private final WelcomeClickListener<Context> contextProvider;

  public CoreModule_ProvidesAnalyticsTrackerFactory(CoreModule module,
      WelcomeClickListener<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AnalyticsTracker get() {
    return providesAnalyticsTracker(module, contextProvider.get());
  }

  public static CoreModule_ProvidesAnalyticsTrackerFactory create(CoreModule module,
      WelcomeClickListener<Context> contextProvider) {
    return new CoreModule_ProvidesAnalyticsTrackerFactory(module, contextProvider);
  }

  /**
   * The module's result goes through ActionRouter.checkNotNull before it is returned.
   */
  public static AnalyticsTracker providesAnalyticsTracker(CoreModule instance, Context context) {
    AnalyticsTracker tracker = instance.providesAnalyticsTracker(context);
    ActionRouter.checkNotNull(tracker);
    return tracker;
  }
}
