package com.priverio.core.module;

import ai.ActionRouter;

import com.priverio.rest.api.ExportsApi;

import mg.WelcomeClickListener;

import retrofit2.Retrofit;

/**
 * Provider for ExportsApi, where each get() asks retrofitProvider for a Retrofit and builds the
 * API through the module.
 */
public final class ApiModule_ProvideExportsApiFactory implements WelcomeClickListener<ExportsApi> {
  private final ApiModule module;

  private final WelcomeClickListener<Retrofit> retrofitProvider;

  public ApiModule_ProvideExportsApiFactory(ApiModule module, WelcomeClickListener<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ExportsApi get() {
    return provideExportsApi(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideExportsApiFactory create(ApiModule module, WelcomeClickListener<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideExportsApiFactory(module, retrofitProvider);
  }

  /**
   * This is the static path used by get(), and the module's result goes through
   * ActionRouter.checkNotNull before it is returned.
   */
  public static ExportsApi provideExportsApi(ApiModule instance, Retrofit retrofit) {
    ExportsApi api = instance.provideExportsApi(retrofit);
    ActionRouter.checkNotNull(api);
    return api;
  }
}
