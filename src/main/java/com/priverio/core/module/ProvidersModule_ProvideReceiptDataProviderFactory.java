/*
 * Wraps ProvidersModule.provideReceiptDataProvider as a javax.inject Provider. The receipt
 * provider takes seven inputs: the receipts and long-polling APIs, storage directories, an OkHttp
 * FileSystem, a persistent receipt cache, the network policy and an analytics tracker. The
 * constructor and create only store the seven Providers. get() resolves them and passes them
 * through the static provideReceiptDataProvider.
 */
package com.priverio.core.module;

import dagger.internal.Preconditions;

import com.priverio.core.analytic.AnalyticsTracker;
import com.priverio.core.data.provider.ReceiptDataProvider;
import com.priverio.core.network.NetworkPolicy;
import com.priverio.core.persistence.PersistentReceiptCache;
import com.priverio.core.persistence.StorageDirectories;
import com.priverio.rest.api.LongPollingApi;
import com.priverio.rest.api.ReceiptsApi;

import javax.inject.Provider;

import okhttp3.internal.io.FileSystem;

/**
 * Provider that calls the module again on every get(); it holds no built ReceiptDataProvider itself.
 */
public final class ProvidersModule_ProvideReceiptDataProviderFactory implements Provider<ReceiptDataProvider> {
  private final ProvidersModule module;

  private final Provider<ReceiptsApi> receiptsApiProvider;

  private final Provider<LongPollingApi> longPollingApiProvider;

  private final Provider<StorageDirectories> storageDirectoriesProvider;

  /**
   * FileSystem is OkHttp's file-access interface, the same type SBOkHttpImpl hands to its HTTP
   * Cache.
   */
  private final Provider<FileSystem> fileSystemProvider;

  private final Provider<PersistentReceiptCache> persistentReceiptCacheProvider;

  private final Provider<NetworkPolicy> networkPolicyProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public ProvidersModule_ProvideReceiptDataProviderFactory(ProvidersModule module, Provider<ReceiptsApi> receiptsApiProvider, Provider<LongPollingApi> longPollingApiProvider, Provider<StorageDirectories> storageDirectoriesProvider, Provider<FileSystem> fileSystemProvider, Provider<PersistentReceiptCache> persistentReceiptCacheProvider, Provider<NetworkPolicy> networkPolicyProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.module = module;
    this.receiptsApiProvider = receiptsApiProvider;
    this.longPollingApiProvider = longPollingApiProvider;
    this.storageDirectoriesProvider = storageDirectoriesProvider;
    this.fileSystemProvider = fileSystemProvider;
    this.persistentReceiptCacheProvider = persistentReceiptCacheProvider;
    this.networkPolicyProvider = networkPolicyProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public ReceiptDataProvider get() {
    // All seven Providers are asked on every call, in parameter order from receiptsApi to
    // analyticsTracker. Nothing is resolved before the first get(), and a failure in any one stops
    // the chain before the module runs.
    return provideReceiptDataProvider(module, receiptsApiProvider.get(), longPollingApiProvider.get(), storageDirectoriesProvider.get(), fileSystemProvider.get(), persistentReceiptCacheProvider.get(), networkPolicyProvider.get(), analyticsTrackerProvider.get());
  }

  /**
   * Equivalent to the constructor: it stores the Providers and resolves none of them.
   */
  public static ProvidersModule_ProvideReceiptDataProviderFactory create(ProvidersModule module, Provider<ReceiptsApi> receiptsApiProvider, Provider<LongPollingApi> longPollingApiProvider, Provider<StorageDirectories> storageDirectoriesProvider, Provider<FileSystem> fileSystemProvider, Provider<PersistentReceiptCache> persistentReceiptCacheProvider, Provider<NetworkPolicy> networkPolicyProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new ProvidersModule_ProvideReceiptDataProviderFactory(module, receiptsApiProvider, longPollingApiProvider, storageDirectoriesProvider, fileSystemProvider, persistentReceiptCacheProvider, networkPolicyProvider, analyticsTrackerProvider);
  }

  /**
   * Callable without a factory instance by code that already holds the seven dependencies; the
   * module receives them in the order given here.
   */
  public static ReceiptDataProvider provideReceiptDataProvider(ProvidersModule instance, ReceiptsApi receiptsApi, LongPollingApi longPollingApi, StorageDirectories storageDirectories, FileSystem fileSystem, PersistentReceiptCache persistentReceiptCache, NetworkPolicy networkPolicy, AnalyticsTracker analyticsTracker) {
    ReceiptDataProvider provider = instance.provideReceiptDataProvider(receiptsApi, longPollingApi, storageDirectories, fileSystem, persistentReceiptCache, networkPolicy, analyticsTracker);
    // A null ReceiptDataProvider from the module throws NullPointerException here.
    Preconditions.checkNotNull(provider);
    return provider;
  }
}
