/*
 * Supplies ExportsApi as a Provider by pairing an ApiModule with a Provider<Retrofit>. get()
 * resolves Retrofit, calls the module's provideExportsApi, and null-checks the result with
 * Preconditions.checkNotNull before returning it.
 */
package com.priverio.core.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.priverio.rest.api.ExportsApi;

import retrofit2.Retrofit;

public final class ApiModule_ProvideExportsApiFactory implements Provider<ExportsApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideExportsApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ExportsApi get() {
    return provideExportsApi(module, retrofitProvider.get());
  }

  /**
   * Equivalent to the constructor and stores both arguments unchanged.
   */
  public static ApiModule_ProvideExportsApiFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideExportsApiFactory(module, retrofitProvider);
  }

  /**
   * This is the static path used by get(), and the module's result goes through
   * Preconditions.checkNotNull before it is returned.
   */
  public static ExportsApi provideExportsApi(ApiModule instance, Retrofit retrofit) {
    ExportsApi api = instance.provideExportsApi(retrofit);
    Preconditions.checkNotNull(api);
    return api;
  }
}
