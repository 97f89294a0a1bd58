/*
 * Builds a UserDataProvider for injection by pulling a UsersApi, a SessionStore and an
 * AnalyticsTracker from their providers and passing them to
 * ProvidersModule.providesUserDataProvider. Callers can hold an instance made by create and call
 * get. They can also call the static providesUserDataProvider with values they have already
 * resolved. Both paths end in the same module call and the same null check.
 */
package com.priverio.core.module;

import dagger.internal.Preconditions;

import com.priverio.core.analytic.AnalyticsTracker;
import com.priverio.core.data.provider.UserDataProvider;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.rest.api.UsersApi;

import javax.inject.Provider;

/**
 * Caches nothing, so each get call resolves all three dependencies again and asks the module for a
 * UserDataProvider again.
 */
public final class ProvidersModule_ProvidesUserDataProviderFactory implements Provider<UserDataProvider> {
  private final ProvidersModule module;

  private final Provider<UsersApi> usersApiProvider;

  private final Provider<SessionStore> sbSessionStoreProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public ProvidersModule_ProvidesUserDataProviderFactory(ProvidersModule module,
      Provider<UsersApi> usersApiProvider, Provider<SessionStore> sbSessionStoreProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.module = module;
    this.usersApiProvider = usersApiProvider;
    this.sbSessionStoreProvider = sbSessionStoreProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public UserDataProvider get() {
    // Java evaluates arguments left to right, so the providers are asked in order: users API, then
    // session store, then analytics tracker.
    return providesUserDataProvider(module, usersApiProvider.get(), sbSessionStoreProvider.get(), analyticsTrackerProvider.get());
  }

  public static ProvidersModule_ProvidesUserDataProviderFactory create(ProvidersModule module,
      Provider<UsersApi> usersApiProvider, Provider<SessionStore> sbSessionStoreProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new ProvidersModule_ProvidesUserDataProviderFactory(module, usersApiProvider, sbSessionStoreProvider, analyticsTrackerProvider);
  }

  /**
   * Lets already resolved dependencies be passed straight to the module; the result passes through
   * Preconditions.checkNotNull before it is returned.
   */
  public static UserDataProvider providesUserDataProvider(ProvidersModule instance,
      UsersApi usersApi, SessionStore sessionStore, AnalyticsTracker analyticsTracker) {
    UserDataProvider provider = instance.providesUserDataProvider(usersApi, sessionStore, analyticsTracker);
    // A null from the module makes this throw a NullPointerException, so callers never receive
    // null.
    Preconditions.checkNotNull(provider);
    return provider;
  }
}
