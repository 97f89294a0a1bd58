/*
 * Wraps ProvidersModule.provideLookupsDataProvider as a javax.inject Provider. The constructor and
 * create only store the module and two dependency Providers, and get() pulls a LookupsApi and a
 * SessionStore and hands them to the static provideLookupsDataProvider.
 */
package com.priverio.core.module;

import dagger.internal.Preconditions;

import com.priverio.core.data.provider.LookupsDataProvider;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.rest.api.LookupsApi;

import javax.inject.Provider;

/**
 * Provider that calls the module again on every get(); it holds no built LookupsDataProvider itself.
 */
public final class ProvidersModule_ProvideLookupsDataProviderFactory implements Provider<LookupsDataProvider> {
  private final ProvidersModule module;

  private final Provider<LookupsApi> lookupsApiProvider;

  private final Provider<SessionStore> sessionStoreProvider;

  public ProvidersModule_ProvideLookupsDataProviderFactory(ProvidersModule module, Provider<LookupsApi> lookupsApiProvider, Provider<SessionStore> sessionStoreProvider) {
    this.module = module;
    this.lookupsApiProvider = lookupsApiProvider;
    this.sessionStoreProvider = sessionStoreProvider;
  }

  @Override
  public LookupsDataProvider get() {
    // Both Providers are asked again on each call, LookupsApi first; whether the api and store are
    // shared is up to their own bindings.
    return provideLookupsDataProvider(module, lookupsApiProvider.get(), sessionStoreProvider.get());
  }

  public static ProvidersModule_ProvideLookupsDataProviderFactory create(ProvidersModule module, Provider<LookupsApi> lookupsApiProvider, Provider<SessionStore> sessionStoreProvider) {
    return new ProvidersModule_ProvideLookupsDataProviderFactory(module, lookupsApiProvider, sessionStoreProvider);
  }

  public static LookupsDataProvider provideLookupsDataProvider(ProvidersModule instance, LookupsApi lookupsApi, SessionStore sessionStore) {
    LookupsDataProvider provider = instance.provideLookupsDataProvider(lookupsApi, sessionStore);
    // A null LookupsDataProvider from the module ends here as a NullPointerException, so callers
    // never receive null.
    Preconditions.checkNotNull(provider);
    return provider;
  }
}
