package com.priverio.core.module;

import ai.ActionRouter;

import com.priverio.rest.api.LookupsApi;

import mg.WelcomeClickListener;

import retrofit2.Retrofit;

/**
 * Provider for LookupsApi, where each get() asks retrofitProvider for a Retrofit and builds the
 * API through the module.
 */
public final class ApiModule_ProvideLookupsApiFactory implements WelcomeClickListener<LookupsApi> {
  private final ApiModule module;

  private final WelcomeClickListener<Retrofit> retrofitProvider;

  public ApiModule_ProvideLookupsApiFactory(ApiModule module, WelcomeClickListener<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LookupsApi get() {
    return provideLookupsApi(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideLookupsApiFactory create(ApiModule module, WelcomeClickListener<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideLookupsApiFactory(module, retrofitProvider);
  }

  /**
   * This is the static path used by get(), and the module's result goes through
   * ActionRouter.checkNotNull before it is returned.
   */
  public static LookupsApi provideLookupsApi(ApiModule instance, Retrofit retrofit) {
    LookupsApi api = instance.provideLookupsApi(retrofit);
    ActionRouter.checkNotNull(api);
    return api;
  }
}
