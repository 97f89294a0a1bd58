/*
 * Supplies a SensibillAnalitycs instance on demand by taking a Context, a Retrofit and a
 * SessionStore from their providers and passing them to ExtensionModule.provideSensibillAnalytics.
 * The class keeps no built instance, so get() resolves all three dependencies and runs the module
 * method again on every call. Whether callers share one analytics object therefore depends on the
 * providers and the module, not on this factory. The static create method builds the factory, and
 * the static provide method runs the module method directly when a caller already holds the
 * arguments.
 */
package com.priverio.core.module;

import dagger.internal.Preconditions;

import android.content.Context;

import com.priverio.core.extensions.analytics.SensibillAnalitycs;
import com.priverio.core.persistence.session.SessionStore;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ExtensionModule_ProvideSensibillAnalyticsFactory implements Provider<SensibillAnalitycs> {
  /**
   * The module instance whose provideSensibillAnalytics does the actual construction; it is the
   * same object on every get().
   */
  private final ExtensionModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<SessionStore> sessionStoreProvider;

  public ExtensionModule_ProvideSensibillAnalyticsFactory(ExtensionModule module,
      Provider<Context> contextProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<SessionStore> sessionStoreProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.retrofitProvider = retrofitProvider;
    this.sessionStoreProvider = sessionStoreProvider;
  }

  @Override
  public SensibillAnalitycs get() {
    // Arguments are evaluated left to right, so the Context provider is asked first; an exception
    // from any provider stops the chain before the module method runs.
    return provideSensibillAnalytics(module, contextProvider.get(), retrofitProvider.get(), sessionStoreProvider.get());
  }

  public static ExtensionModule_ProvideSensibillAnalyticsFactory create(ExtensionModule module,
      Provider<Context> contextProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<SessionStore> sessionStoreProvider) {
    return new ExtensionModule_ProvideSensibillAnalyticsFactory(module, contextProvider, retrofitProvider, sessionStoreProvider);
  }

  /**
   * The result never comes back as null: Dagger's checkNotNull throws NullPointerException when
   * the module returns null.
   */
  public static SensibillAnalitycs provideSensibillAnalytics(ExtensionModule instance,
      Context context, Retrofit retrofit, SessionStore sessionStore) {
    SensibillAnalitycs analytics = instance.provideSensibillAnalytics(context, retrofit, sessionStore);
    // The module result passes through Preconditions.checkNotNull before callers get it.
    Preconditions.checkNotNull(analytics);
    return analytics;
  }
}
