/*
 * Adapts ProvidersModule.provideExportsProvider to a Provider. get() resolves the exports API and
 * storage directories and calls the module, whose shown method builds a new
 * ExportsDataProviderImpl each time.
 */
package com.priverio.core.module;

import dagger.internal.Preconditions;

import com.priverio.core.data.provider.ExportsDataProvider;
import com.priverio.core.persistence.StorageDirectories;
import com.priverio.rest.api.ExportsApi;

import javax.inject.Provider;

/**
 * Provider that calls the module again on every get(); it holds no built ExportsDataProvider itself.
 */
public final class ProvidersModule_ProvideExportsProviderFactory implements Provider<ExportsDataProvider> {
  private final ProvidersModule module;

  private final Provider<ExportsApi> exportsApiProvider;

  private final Provider<StorageDirectories> storageDirectoriesProvider;

  public ProvidersModule_ProvideExportsProviderFactory(ProvidersModule module, Provider<ExportsApi> exportsApiProvider, Provider<StorageDirectories> storageDirectoriesProvider) {
    this.module = module;
    this.exportsApiProvider = exportsApiProvider;
    this.storageDirectoriesProvider = storageDirectoriesProvider;
  }

  @Override
  public ExportsDataProvider get() {
    // The @CoreScope mark on the module method does not change this direct call, so two get()
    // calls give two instances.
    return provideExportsProvider(module, exportsApiProvider.get(), storageDirectoriesProvider.get());
  }

  /**
   * Stores the providers without resolving them.
   */
  public static ProvidersModule_ProvideExportsProviderFactory create(ProvidersModule module, Provider<ExportsApi> exportsApiProvider, Provider<StorageDirectories> storageDirectoriesProvider) {
    return new ProvidersModule_ProvideExportsProviderFactory(module, exportsApiProvider, storageDirectoriesProvider);
  }

  public static ExportsDataProvider provideExportsProvider(ProvidersModule instance, ExportsApi exportsApi, StorageDirectories storageDirectories) {
    ExportsDataProvider provider = instance.provideExportsProvider(exportsApi, storageDirectories);
    // Null from the module becomes a NullPointerException here.
    Preconditions.checkNotNull(provider);
    return provider;
  }
}
