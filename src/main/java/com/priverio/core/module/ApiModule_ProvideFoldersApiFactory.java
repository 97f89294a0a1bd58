/*
 * Supplies FoldersApi through a Provider that keeps an ApiModule and a Retrofit provider. On every
 * get() it fetches Retrofit, delegates to the module's provideFoldersApi, and passes the result
 * through Preconditions.checkNotNull.
 */
package com.priverio.core.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.priverio.rest.api.FoldersApi;

import retrofit2.Retrofit;

public final class ApiModule_ProvideFoldersApiFactory implements Provider<FoldersApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideFoldersApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FoldersApi get() {
    return provideFoldersApi(module, retrofitProvider.get());
  }

  /**
   * Plain alternative to the constructor; both arguments are stored as given.
   */
  public static ApiModule_ProvideFoldersApiFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideFoldersApiFactory(module, retrofitProvider);
  }

  /**
   * This is the static path used by get(), and the module's result goes through
   * Preconditions.checkNotNull before it is returned.
   */
  public static FoldersApi provideFoldersApi(ApiModule instance, Retrofit retrofit) {
    FoldersApi api = instance.provideFoldersApi(retrofit);
    Preconditions.checkNotNull(api);
    return api;
  }
}
