/*
 * Supplies the SessionStore by resolving a Context and an Encryptor, then calling
 * DataStorageModule.providesSessionStore through the static helper, which rejects a null result.
 */
package com.priverio.core.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import com.priverio.core.persistence.session.SessionStore;
import com.priverio.encryptor.Encryptor;

public final class DataStorageModule_ProvidesSessionStoreFactory implements Provider<SessionStore> {
  private final DataStorageModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Encryptor> encryptorProvider;

  public DataStorageModule_ProvidesSessionStoreFactory(
      DataStorageModule module, 
      Provider<Context> contextProvider, 
      Provider<Encryptor> encryptorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.encryptorProvider = encryptorProvider;
  }

  @Override
  public SessionStore get() {
    // The encryptor is resolved after the context. Any failure while verifying the encryptor
    // surfaces here before a store is built.
    return providesSessionStore(module, contextProvider.get(), encryptorProvider.get());
  }

  public static DataStorageModule_ProvidesSessionStoreFactory create(
      DataStorageModule module, 
      Provider<Context> contextProvider, 
      Provider<Encryptor> encryptorProvider) {
    return new DataStorageModule_ProvidesSessionStoreFactory(module, contextProvider, encryptorProvider);
  }

  public static SessionStore providesSessionStore(
      DataStorageModule instance, 
      Context context, 
      Encryptor encryptor) {
    SessionStore store = instance.providesSessionStore(context, encryptor);
    // Throws NullPointerException when the module returns null.
    Preconditions.checkNotNullFromProvides(store);
    return store;
  }
}
