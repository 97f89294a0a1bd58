/*
 * Supplies a DraftReceiptManager. On each get() it resolves a Context and a SessionStore from
 * their providers and passes both, with the module, to CoreModule.providesDraftReceiptManager. The
 * static helper makes that call and throws NullPointerException if the result is null. The class
 * caches nothing, so any reuse of the manager comes from the module or the providers.
 */
package com.priverio.core.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import com.priverio.core.persistence.draftreceipt.DraftReceiptManager;
import com.priverio.core.persistence.session.SessionStore;

public final class CoreModule_ProvidesDraftReceiptManagerFactory implements Provider<DraftReceiptManager> {
  private final CoreModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SessionStore> sessionStoreProvider;

  public CoreModule_ProvidesDraftReceiptManagerFactory(
      CoreModule module, 
      Provider<Context> contextProvider, 
      Provider<SessionStore> sessionStoreProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sessionStoreProvider = sessionStoreProvider;
  }

  @Override
  public DraftReceiptManager get() {
    // The Context is fetched before the session store, and both are fetched again on every call.
    return providesDraftReceiptManager(module, contextProvider.get(), sessionStoreProvider.get());
  }

  public static CoreModule_ProvidesDraftReceiptManagerFactory create(
      CoreModule module, 
      Provider<Context> contextProvider, 
      Provider<SessionStore> sessionStoreProvider) {
    return new CoreModule_ProvidesDraftReceiptManagerFactory(module, contextProvider, sessionStoreProvider);
  }

  public static DraftReceiptManager providesDraftReceiptManager(
      CoreModule instance, 
      Context context, 
      SessionStore sessionStore) {
    DraftReceiptManager manager = instance.providesDraftReceiptManager(context, sessionStore);
    // Throws NullPointerException when the module method yields null.
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }
}
