/*
 * Supplies LookupsApi through a Provider holding an ApiModule and a Retrofit provider. get()
 * fetches Retrofit, calls the module's provideLookupsApi, and rejects a null result with
 * Preconditions.checkNotNull.
 */
package com.priverio.core.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.priverio.rest.api.LookupsApi;

import retrofit2.Retrofit;

public final class ApiModule_ProvideLookupsApiFactory implements Provider<LookupsApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideLookupsApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LookupsApi get() {
    return provideLookupsApi(module, retrofitProvider.get());
  }

  /**
   * Equivalent to the constructor; both arguments are stored as given.
   */
  public static ApiModule_ProvideLookupsApiFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideLookupsApiFactory(module, retrofitProvider);
  }

  /**
   * This is the static path used by get(), and the module's result goes through
   * Preconditions.checkNotNull before it is returned.
   */
  public static LookupsApi provideLookupsApi(ApiModule instance, Retrofit retrofit) {
    LookupsApi api = instance.provideLookupsApi(retrofit);
    Preconditions.checkNotNull(api);
    return api;
  }
}
