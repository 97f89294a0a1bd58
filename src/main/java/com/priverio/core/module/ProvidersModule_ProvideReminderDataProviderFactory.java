/*
 * Wraps ProvidersModule.provideReminderDataProvider as a javax.inject Provider. The constructor
 * and create only store the module and the RemindersApi and SessionStore Providers. get() resolves
 * both and passes them through the static provideReminderDataProvider.
 */
package com.priverio.core.module;

import dagger.internal.Preconditions;

import com.priverio.core.data.provider.ReminderDataProvider;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.rest.api.RemindersApi;

import javax.inject.Provider;

/**
 * Provider that calls the module again on every get(); it holds no built ReminderDataProvider itself.
 */
public final class ProvidersModule_ProvideReminderDataProviderFactory implements Provider<ReminderDataProvider> {
  private final ProvidersModule module;

  private final Provider<RemindersApi> remindersApiProvider;

  private final Provider<SessionStore> sessionStoreProvider;

  public ProvidersModule_ProvideReminderDataProviderFactory(ProvidersModule module, Provider<RemindersApi> remindersApiProvider, Provider<SessionStore> sessionStoreProvider) {
    this.module = module;
    this.remindersApiProvider = remindersApiProvider;
    this.sessionStoreProvider = sessionStoreProvider;
  }

  @Override
  public ReminderDataProvider get() {
    // Both Providers are asked again on every call, RemindersApi first; whether the api and store
    // instances are shared is decided by their own bindings.
    return provideReminderDataProvider(module, remindersApiProvider.get(), sessionStoreProvider.get());
  }

  public static ProvidersModule_ProvideReminderDataProviderFactory create(ProvidersModule module, Provider<RemindersApi> remindersApiProvider, Provider<SessionStore> sessionStoreProvider) {
    return new ProvidersModule_ProvideReminderDataProviderFactory(module, remindersApiProvider, sessionStoreProvider);
  }

  public static ReminderDataProvider provideReminderDataProvider(ProvidersModule instance, RemindersApi remindersApi, SessionStore sessionStore) {
    ReminderDataProvider provider = instance.provideReminderDataProvider(remindersApi, sessionStore);
    // A null from the module becomes a NullPointerException here, so no injected
    // ReminderDataProvider is null.
    Preconditions.checkNotNull(provider);
    return provider;
  }
}
