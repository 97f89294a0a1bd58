package com.priverio.core.module;

import ai.c_2;

import android.content.Context;

import com.priverio.core.persistence.session.SessionStore;
import com.priverio.encryptor.Encryptor;

import mg.a_2;

/**
 * Provider for SessionStore. It needs the Encryptor because two of its three preference stores are
 * encrypted.
 */
public final class DataStorageModule_ProvidesSessionStoreFactory implements a_2 {
  private final DataStorageModule module;

  private final a_2<Context> contextProvider;

  private final a_2<Encryptor> encryptorProvider;

  public DataStorageModule_ProvidesSessionStoreFactory(
      DataStorageModule module, 
      a_2<Context> contextProvider, 
      a_2<Encryptor> encryptorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.encryptorProvider = encryptorProvider;
  }

  /**
   * Resolving encryptorProvider can throw when encryptor verification fails. In that case the
   * session store is never built.
   */
  @Override
  public SessionStore get() {
    return providesSessionStore(module, contextProvider.get(), encryptorProvider.get());
  }

  public static DataStorageModule_ProvidesSessionStoreFactory create(
      DataStorageModule module, 
      a_2<Context> contextProvider, 
      a_2<Encryptor> encryptorProvider) {
    return new DataStorageModule_ProvidesSessionStoreFactory(module, contextProvider, encryptorProvider);
  }

  public static SessionStore providesSessionStore(
      DataStorageModule instance, 
      Context context, 
      Encryptor encryptor) {
    SessionStore store = instance.providesSessionStore(context, encryptor);
    c_2.D(store);
    return store;
  }
}
