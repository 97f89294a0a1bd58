/*
 * Wraps ProvidersModule.provideNotificationDataProvider as a javax.inject Provider. The
 * notification provider is assembled from two other data providers plus a DraftReceiptController
 * and a SessionStore. The constructor and create only store the Providers of these four. get()
 * resolves them and hands them to the static provideNotificationDataProvider, which calls the
 * module and checks the result.
 */
package com.priverio.core.module;

import dagger.internal.Preconditions;

import com.priverio.core.data.provider.EmailDataProvider;
import com.priverio.core.data.provider.NotificationDataProvider;
import com.priverio.core.data.provider.UserDataProvider;
import com.priverio.core.persistence.draftreceipt.DraftReceiptController;
import com.priverio.core.persistence.session.SessionStore;

import javax.inject.Provider;

/**
 * Provider that calls the module again on every get(); it holds no built NotificationDataProvider itself.
 */
public final class ProvidersModule_ProvideNotificationDataProviderFactory implements Provider<NotificationDataProvider> {
  private final ProvidersModule module;

  /**
   * The user and email data providers arrive as Providers rather than instances, so they are
   * resolved only when get() runs, not when this factory is created.
   */
  private final Provider<UserDataProvider> userDataProviderProvider;

  private final Provider<EmailDataProvider> emailDataProviderProvider;

  private final Provider<DraftReceiptController> draftReceiptControllerProvider;

  private final Provider<SessionStore> sessionStoreProvider;

  public ProvidersModule_ProvideNotificationDataProviderFactory(ProvidersModule module, Provider<UserDataProvider> userDataProviderProvider, Provider<EmailDataProvider> emailDataProviderProvider, Provider<DraftReceiptController> draftReceiptControllerProvider, Provider<SessionStore> sessionStoreProvider) {
    this.module = module;
    this.userDataProviderProvider = userDataProviderProvider;
    this.emailDataProviderProvider = emailDataProviderProvider;
    this.draftReceiptControllerProvider = draftReceiptControllerProvider;
    this.sessionStoreProvider = sessionStoreProvider;
  }

  @Override
  public NotificationDataProvider get() {
    // Resolves the four dependencies in parameter order on every call, user data provider first
    // and session store last; an exception from any of them stops the chain before the module is
    // called.
    return provideNotificationDataProvider(module, userDataProviderProvider.get(), emailDataProviderProvider.get(), draftReceiptControllerProvider.get(), sessionStoreProvider.get());
  }

  public static ProvidersModule_ProvideNotificationDataProviderFactory create(ProvidersModule module, Provider<UserDataProvider> userDataProviderProvider, Provider<EmailDataProvider> emailDataProviderProvider, Provider<DraftReceiptController> draftReceiptControllerProvider, Provider<SessionStore> sessionStoreProvider) {
    return new ProvidersModule_ProvideNotificationDataProviderFactory(module, userDataProviderProvider, emailDataProviderProvider, draftReceiptControllerProvider, sessionStoreProvider);
  }

  public static NotificationDataProvider provideNotificationDataProvider(ProvidersModule instance, UserDataProvider userDataProvider, EmailDataProvider emailDataProvider, DraftReceiptController draftReceiptController, SessionStore sessionStore) {
    NotificationDataProvider provider = instance.provideNotificationDataProvider(userDataProvider, emailDataProvider, draftReceiptController, sessionStore);
    // Throws NullPointerException if the module returns null, so a missing
    // NotificationDataProvider fails at injection time.
    Preconditions.checkNotNull(provider);
    return provider;
  }
}
