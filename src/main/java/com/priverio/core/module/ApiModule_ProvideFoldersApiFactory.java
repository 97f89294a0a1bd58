package com.priverio.core.module;

import ai.ActionRouter;

import com.priverio.rest.api.FoldersApi;

import mg.WelcomeClickListener;

import retrofit2.Retrofit;

/**
 * Provider for FoldersApi, where each get() asks retrofitProvider for a Retrofit and builds the
 * API through the module.
 */
public final class ApiModule_ProvideFoldersApiFactory implements WelcomeClickListener<FoldersApi> {
  private final ApiModule module;

  private final WelcomeClickListener<Retrofit> retrofitProvider;

  public ApiModule_ProvideFoldersApiFactory(ApiModule module, WelcomeClickListener<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FoldersApi get() {
    return provideFoldersApi(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideFoldersApiFactory create(ApiModule module, WelcomeClickListener<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideFoldersApiFactory(module, retrofitProvider);
  }

  /**
   * This is the static path used by get(), and the module's result goes through
   * ActionRouter.checkNotNull before it is returned.
   */
  public static FoldersApi provideFoldersApi(ApiModule instance, Retrofit retrofit) {
    FoldersApi api = instance.provideFoldersApi(retrofit);
    ActionRouter.checkNotNull(api);
    return api;
  }
}
