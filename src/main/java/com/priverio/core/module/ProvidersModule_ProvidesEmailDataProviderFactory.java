/*
 * Wraps ProvidersModule.providesEmailDataProvider as a javax.inject Provider. The constructor and
 * create only store the module and the EmailsApi and LongPollingApi Providers. get() resolves both
 * and hands them to the static providesEmailDataProvider.
 */
package com.priverio.core.module;

import dagger.internal.Preconditions;

import com.priverio.core.data.provider.EmailDataProvider;
import com.priverio.rest.api.EmailsApi;
import com.priverio.rest.api.LongPollingApi;

import javax.inject.Provider;

/**
 * Provider that calls the module again on every get(); it holds no built EmailDataProvider itself.
 */
public final class ProvidersModule_ProvidesEmailDataProviderFactory implements Provider<EmailDataProvider> {
  private final ProvidersModule module;

  private final Provider<EmailsApi> emailsApiProvider;

  private final Provider<LongPollingApi> longPollingApiProvider;

  public ProvidersModule_ProvidesEmailDataProviderFactory(ProvidersModule module, Provider<EmailsApi> emailsApiProvider, Provider<LongPollingApi> longPollingApiProvider) {
    this.module = module;
    this.emailsApiProvider = emailsApiProvider;
    this.longPollingApiProvider = longPollingApiProvider;
  }

  @Override
  public EmailDataProvider get() {
    // Both Providers are asked again on every call, EmailsApi first, so each EmailDataProvider
    // gets whatever api objects those bindings return at that moment.
    return providesEmailDataProvider(module, emailsApiProvider.get(), longPollingApiProvider.get());
  }

  public static ProvidersModule_ProvidesEmailDataProviderFactory create(ProvidersModule module, Provider<EmailsApi> emailsApiProvider, Provider<LongPollingApi> longPollingApiProvider) {
    return new ProvidersModule_ProvidesEmailDataProviderFactory(module, emailsApiProvider, longPollingApiProvider);
  }

  public static EmailDataProvider providesEmailDataProvider(ProvidersModule instance, EmailsApi emailsApi, LongPollingApi longPollingApi) {
    EmailDataProvider provider = instance.providesEmailDataProvider(emailsApi, longPollingApi);
    // Throws NullPointerException when the module returns null instead of passing null on to the
    // injection site.
    Preconditions.checkNotNull(provider);
    return provider;
  }
}
