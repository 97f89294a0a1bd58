/*
 * Supplies EmailsApi as a javax.inject Provider. It holds an ApiModule and a Provider<Retrofit>;
 * each get() pulls a Retrofit, asks the module's provideEmailsApi for the API, and rejects a null
 * result through Preconditions.checkNotNull.
 */
package com.priverio.core.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.priverio.rest.api.EmailsApi;

import retrofit2.Retrofit;

public final class ApiModule_ProvideEmailsApiFactory implements Provider<EmailsApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideEmailsApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Nothing is cached, so each call fetches a Retrofit and invokes the module again.
   */
  @Override
  public EmailsApi get() {
    return provideEmailsApi(module, retrofitProvider.get());
  }

  /**
   * Same as the constructor; both arguments are stored as given.
   */
  public static ApiModule_ProvideEmailsApiFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideEmailsApiFactory(module, retrofitProvider);
  }

  /**
   * This is the static path used by get(), and the module's result goes through
   * Preconditions.checkNotNull before it is returned.
   */
  public static EmailsApi provideEmailsApi(ApiModule instance, Retrofit retrofit) {
    EmailsApi api = instance.provideEmailsApi(retrofit);
    Preconditions.checkNotNull(api);
    return api;
  }
}
