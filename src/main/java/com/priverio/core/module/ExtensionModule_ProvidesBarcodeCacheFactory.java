/*
 * Supplies a BarcodeCache built by ExtensionModule from a Context, a BarcodeExtension and a
 * SessionStore, each taken from its own provider. Every get() asks all three providers and then
 * calls the module again, and nothing is cached in this class. A module that returns null makes
 * get() throw NullPointerException rather than return null.
 */
package com.priverio.core.module;

import dagger.internal.Preconditions;

import android.content.Context;

import com.priverio.core.extensions.BarcodeExtension;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.core.utility.BarcodeCache;

import javax.inject.Provider;

public final class ExtensionModule_ProvidesBarcodeCacheFactory implements Provider<BarcodeCache> {
  private final ExtensionModule module;

  private final Provider<Context> contextProvider;

  /**
   * Each get() here also calls get() on this provider, so the cache receives whatever that
   * provider returns, a shared or a new extension.
   */
  private final Provider<BarcodeExtension> barcodeExtensionProvider;

  private final Provider<SessionStore> sessionStoreProvider;

  public ExtensionModule_ProvidesBarcodeCacheFactory(ExtensionModule module,
      Provider<Context> contextProvider,
      Provider<BarcodeExtension> barcodeExtensionProvider,
      Provider<SessionStore> sessionStoreProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.barcodeExtensionProvider = barcodeExtensionProvider;
    this.sessionStoreProvider = sessionStoreProvider;
  }

  @Override
  public BarcodeCache get() {
    // Providers are asked in argument order: the Context first, then the BarcodeExtension, then
    // the SessionStore, all before the module call.
    return providesBarcodeCache(module, contextProvider.get(), barcodeExtensionProvider.get(), sessionStoreProvider.get());
  }

  public static ExtensionModule_ProvidesBarcodeCacheFactory create(ExtensionModule module,
      Provider<Context> contextProvider,
      Provider<BarcodeExtension> barcodeExtensionProvider,
      Provider<SessionStore> sessionStoreProvider) {
    return new ExtensionModule_ProvidesBarcodeCacheFactory(module, contextProvider, barcodeExtensionProvider, sessionStoreProvider);
  }

  public static BarcodeCache providesBarcodeCache(ExtensionModule instance, Context context,
      BarcodeExtension barcodeExtension, SessionStore sessionStore) {
    BarcodeCache cache = instance.providesBarcodeCache(context, barcodeExtension, sessionStore);
    // As in the other factories, the result goes through Preconditions.checkNotNull.
    Preconditions.checkNotNull(cache);
    return cache;
  }
}
