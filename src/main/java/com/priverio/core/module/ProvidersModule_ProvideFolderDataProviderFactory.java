/*
 * Turns ProvidersModule.provideFolderDataProvider into a javax.inject Provider. The constructor
 * and create only store the module and the three dependency Providers. Work starts at get(), which
 * pulls a Context, a FoldersApi and a SessionStore and passes them to the static
 * provideFolderDataProvider.
 */
package com.priverio.core.module;

import dagger.internal.Preconditions;

import android.content.Context;

import com.priverio.core.data.provider.FolderDataProvider;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.rest.api.FoldersApi;

import javax.inject.Provider;

/**
 * Provider that calls the module again on every get(); it holds no built FolderDataProvider itself.
 */
public final class ProvidersModule_ProvideFolderDataProviderFactory implements Provider<FolderDataProvider> {
  private final ProvidersModule module;

  private final Provider<Context> contextProvider;

  private final Provider<FoldersApi> foldersApiProvider;

  private final Provider<SessionStore> sessionStoreProvider;

  public ProvidersModule_ProvideFolderDataProviderFactory(ProvidersModule module, Provider<Context> contextProvider, Provider<FoldersApi> foldersApiProvider, Provider<SessionStore> sessionStoreProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.foldersApiProvider = foldersApiProvider;
    this.sessionStoreProvider = sessionStoreProvider;
  }

  @Override
  public FolderDataProvider get() {
    // Each call asks the three Providers again, in parameter order, so whether the Context, api
    // and store are shared depends on how those Providers were bound.
    return provideFolderDataProvider(module, contextProvider.get(), foldersApiProvider.get(), sessionStoreProvider.get());
  }

  public static ProvidersModule_ProvideFolderDataProviderFactory create(ProvidersModule module, Provider<Context> contextProvider, Provider<FoldersApi> foldersApiProvider, Provider<SessionStore> sessionStoreProvider) {
    return new ProvidersModule_ProvideFolderDataProviderFactory(module, contextProvider, foldersApiProvider, sessionStoreProvider);
  }

  public static FolderDataProvider provideFolderDataProvider(ProvidersModule instance, Context context, FoldersApi foldersApi, SessionStore sessionStore) {
    FolderDataProvider provider = instance.provideFolderDataProvider(context, foldersApi, sessionStore);
    // A null from the module throws NullPointerException here instead of reaching whoever injected
    // a FolderDataProvider.
    Preconditions.checkNotNull(provider);
    return provider;
  }
}
