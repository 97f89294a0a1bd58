package com.priverio.core.module;

import ai.c_2;

import android.content.Context;

import com.priverio.core.SensibillCore;
import com.priverio.core.analytic.AnalyticsTracker;
import com.priverio.core.data.DataInitializer;
import com.priverio.core.data.provider.UserDataProvider;
import com.priverio.core.network.SBOkHttp;
import com.priverio.core.persistence.PersistentReceiptCache;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.encryptor.Encryptor;

import mg.a_2;

/**
 * Provider for SensibillCore, the widest factory here. It holds eight dependencies, each behind
 * its own provider, and passes them to CoreModule.providesSensibillCore.
 */
public final class CoreModule_ProvidesSensibillCoreFactory implements a_2 {
  private final CoreModule module;

  private final a_2<Context> contextProvider;

  private final a_2<AnalyticsTracker> analyticsTrackerProvider;

  private final a_2<SessionStore> sbSessionStoreProvider;

  private final a_2<DataInitializer> dataInitializerProvider;

  private final a_2<SBOkHttp> sbOkHttpProvider;

  private final a_2<UserDataProvider> userDataProvider;

  private final a_2<Encryptor> encryptorProvider;

  private final a_2<PersistentReceiptCache> persistentReceiptCacheProvider;

  public CoreModule_ProvidesSensibillCoreFactory(
      CoreModule module, 
      a_2<Context> contextProvider, 
      a_2<AnalyticsTracker> analyticsTrackerProvider, 
      a_2<SessionStore> sbSessionStoreProvider, 
      a_2<DataInitializer> dataInitializerProvider, 
      a_2<SBOkHttp> sbOkHttpProvider, 
      a_2<UserDataProvider> userDataProvider, 
      a_2<Encryptor> encryptorProvider, 
      a_2<PersistentReceiptCache> persistentReceiptCacheProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.sbSessionStoreProvider = sbSessionStoreProvider;
    this.dataInitializerProvider = dataInitializerProvider;
    this.sbOkHttpProvider = sbOkHttpProvider;
    this.userDataProvider = userDataProvider;
    this.encryptorProvider = encryptorProvider;
    this.persistentReceiptCacheProvider = persistentReceiptCacheProvider;
  }

  /**
   * All eight providers are called on each invocation, in declaration order. A failure in any one
   * of them ends the call before CoreModule is reached, and nothing is cached here.
   */
  @Override
  public SensibillCore get() {
    return providesSensibillCore(
        module, contextProvider.get(), analyticsTrackerProvider.get(), sbSessionStoreProvider.get(), dataInitializerProvider.get(), sbOkHttpProvider.get(), userDataProvider.get(), encryptorProvider.get(), persistentReceiptCacheProvider.get());
  }

  public static CoreModule_ProvidesSensibillCoreFactory create(
      CoreModule module, 
      a_2<Context> contextProvider, 
      a_2<AnalyticsTracker> analyticsTrackerProvider, 
      a_2<SessionStore> sbSessionStoreProvider, 
      a_2<DataInitializer> dataInitializerProvider, 
      a_2<SBOkHttp> sbOkHttpProvider, 
      a_2<UserDataProvider> userDataProvider, 
      a_2<Encryptor> encryptorProvider, 
      a_2<PersistentReceiptCache> persistentReceiptCacheProvider) {
    return new CoreModule_ProvidesSensibillCoreFactory(module, contextProvider, analyticsTrackerProvider, sbSessionStoreProvider, dataInitializerProvider, sbOkHttpProvider, userDataProvider, encryptorProvider, persistentReceiptCacheProvider);
  }

  /**
   * Static form for callers with resolved dependencies. The parameter named sbSessionStore is the
   * same SessionStore type the other factories take, and the argument order must match the module
   * method.
   */
  public static SensibillCore providesSensibillCore(
      CoreModule instance, 
      Context context, 
      AnalyticsTracker analyticsTracker, 
      SessionStore sbSessionStore, 
      DataInitializer dataInitializer, 
      SBOkHttp sbOkHttp, 
      UserDataProvider userDataProvider, 
      Encryptor encryptor, 
      PersistentReceiptCache persistentReceiptCache) {
    SensibillCore core =
        instance.providesSensibillCore(context, analyticsTracker, sbSessionStore, dataInitializer, sbOkHttp, userDataProvider, encryptor, persistentReceiptCache);
    c_2.D(core);
    return core;
  }
}
