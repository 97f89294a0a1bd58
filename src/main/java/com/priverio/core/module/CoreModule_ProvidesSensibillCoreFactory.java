/*
 * Builds the module's core object from eight dependencies: context, analytics tracker, session
 * store, data initializer, HTTP client wrapper, user data provider, encryptor and persistent
 * receipt cache. Each dependency is held as a Provider and resolved only when get() runs. The
 * resolved values go to the static providesSensibillCore, which calls the matching CoreModule
 * method and rejects a null result. The class stores no result of its own. Because the encryptor
 * and session store are requested here, building them is part of building the core, along with any
 * failure they raise.
 */
package com.priverio.core.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import com.priverio.core.SensibillCore;
import com.priverio.core.analytic.AnalyticsTracker;
import com.priverio.core.data.DataInitializer;
import com.priverio.core.data.provider.UserDataProvider;
import com.priverio.core.network.SBOkHttp;
import com.priverio.core.persistence.PersistentReceiptCache;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.encryptor.Encryptor;

public final class CoreModule_ProvidesSensibillCoreFactory implements Provider<SensibillCore> {
  private final CoreModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  /**
   * Named with an sb prefix, but it holds an ordinary SessionStore provider, just like the other
   * factories.
   */
  private final Provider<SessionStore> sbSessionStoreProvider;

  private final Provider<DataInitializer> dataInitializerProvider;

  private final Provider<SBOkHttp> sbOkHttpProvider;

  private final Provider<UserDataProvider> userDataProvider;

  private final Provider<Encryptor> encryptorProvider;

  private final Provider<PersistentReceiptCache> persistentReceiptCacheProvider;

  public CoreModule_ProvidesSensibillCoreFactory(
      CoreModule module, 
      Provider<Context> contextProvider, 
      Provider<AnalyticsTracker> analyticsTrackerProvider, 
      Provider<SessionStore> sbSessionStoreProvider, 
      Provider<DataInitializer> dataInitializerProvider, 
      Provider<SBOkHttp> sbOkHttpProvider, 
      Provider<UserDataProvider> userDataProvider, 
      Provider<Encryptor> encryptorProvider, 
      Provider<PersistentReceiptCache> persistentReceiptCacheProvider) {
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

  @Override
  public SensibillCore get() {
    // The providers are resolved strictly in argument order, from context through to persistent
    // receipt cache. The first provider that throws aborts the call before the module method runs.
    return providesSensibillCore(
        module, contextProvider.get(), analyticsTrackerProvider.get(), sbSessionStoreProvider.get(), dataInitializerProvider.get(), sbOkHttpProvider.get(), userDataProvider.get(), encryptorProvider.get(), persistentReceiptCacheProvider.get());
  }

  /**
   * Static equivalent of the constructor. It stores the eight providers without resolving any of
   * them.
   */
  public static CoreModule_ProvidesSensibillCoreFactory create(
      CoreModule module, 
      Provider<Context> contextProvider, 
      Provider<AnalyticsTracker> analyticsTrackerProvider, 
      Provider<SessionStore> sbSessionStoreProvider, 
      Provider<DataInitializer> dataInitializerProvider, 
      Provider<SBOkHttp> sbOkHttpProvider, 
      Provider<UserDataProvider> userDataProvider, 
      Provider<Encryptor> encryptorProvider, 
      Provider<PersistentReceiptCache> persistentReceiptCacheProvider) {
    return new CoreModule_ProvidesSensibillCoreFactory(module, contextProvider, analyticsTrackerProvider, sbSessionStoreProvider, dataInitializerProvider, sbOkHttpProvider, userDataProvider, encryptorProvider, persistentReceiptCacheProvider);
  }

  /**
   * Can be called directly with already resolved values. The argument order must match the module
   * method's parameters exactly.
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
    // Turns a null result from the module into a NullPointerException, so this method returns only
    // non-null values.
    Preconditions.checkNotNullFromProvides(core);
    return core;
  }
}
