/*
 * Supplies AnalyticsTracker as a Provider holding a CoreModule and a Provider<Context>. get()
 * resolves the Context, asks the module's providesAnalyticsTracker for a tracker, and rejects a
 * null result through Preconditions.checkNotNull.
 */
package com.priverio.core.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import com.priverio.core.analytic.AnalyticsTracker;

public final class CoreModule_ProvidesAnalyticsTrackerFactory implements Provider<AnalyticsTracker> {
  private final CoreModule module;

  private final Provider<Context> contextProvider;

  public CoreModule_ProvidesAnalyticsTrackerFactory(CoreModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AnalyticsTracker get() {
    return providesAnalyticsTracker(module, contextProvider.get());
  }

  /**
   * Equivalent to the constructor; both arguments are stored as given.
   */
  public static CoreModule_ProvidesAnalyticsTrackerFactory create(CoreModule module,
      Provider<Context> contextProvider) {
    return new CoreModule_ProvidesAnalyticsTrackerFactory(module, contextProvider);
  }

  /**
   * The module's result goes through Preconditions.checkNotNull before it is returned.
   */
  public static AnalyticsTracker providesAnalyticsTracker(CoreModule instance, Context context) {
    AnalyticsTracker tracker = instance.providesAnalyticsTracker(context);
    Preconditions.checkNotNull(tracker);
    return tracker;
  }
}
