/*
 * Supplies ReceiptsApi as a Provider built from an ApiModule and a Provider<Retrofit>. On each
 * get() it resolves Retrofit, delegates to the module's provideReceiptsApi, and runs the result
 * through Preconditions.checkNotNull before handing it back.
 */
package com.priverio.core.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.priverio.rest.api.ReceiptsApi;

import retrofit2.Retrofit;

public final class ApiModule_ProvideReceiptsApiFactory implements Provider<ReceiptsApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideReceiptsApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ReceiptsApi get() {
    return provideReceiptsApi(module, retrofitProvider.get());
  }

  /**
   * Same as the constructor; both arguments are stored unchanged.
   */
  public static ApiModule_ProvideReceiptsApiFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideReceiptsApiFactory(module, retrofitProvider);
  }

  /**
   * This is the static path used by get(), and the module's result goes through
   * Preconditions.checkNotNull before it is returned.
   */
  public static ReceiptsApi provideReceiptsApi(ApiModule instance, Retrofit retrofit) {
    ReceiptsApi api = instance.provideReceiptsApi(retrofit);
    Preconditions.checkNotNull(api);
    return api;
  }
}
