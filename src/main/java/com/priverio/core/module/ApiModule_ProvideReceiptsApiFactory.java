package com.priverio.core.module;

import ai.ActionRouter;

import com.priverio.rest.api.ReceiptsApi;

import mg.WelcomeClickListener;

import retrofit2.Retrofit;

/**
 * Provider for ReceiptsApi, where each get() asks retrofitProvider for a Retrofit and builds the
 * API through the module.
 */
public final class ApiModule_ProvideReceiptsApiFactory implements WelcomeClickListener<ReceiptsApi> {
  private final ApiModule module;

  private final WelcomeClickListener<Retrofit> retrofitProvider;

  public ApiModule_ProvideReceiptsApiFactory(ApiModule module, WelcomeClickListener<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ReceiptsApi get() {
    return provideReceiptsApi(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideReceiptsApiFactory create(ApiModule module, WelcomeClickListener<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideReceiptsApiFactory(module, retrofitProvider);
  }

  /**
   * This is the static path used by get(), and the module's result goes through
   * ActionRouter.checkNotNull before it is returned.
   */
  public static ReceiptsApi provideReceiptsApi(ApiModule instance, Retrofit retrofit) {
    ReceiptsApi api = instance.provideReceiptsApi(retrofit);
    ActionRouter.checkNotNull(api);
    return api;
  }
}
