package com.priverio.core.module;

import ai.ActionRouter;

import com.priverio.rest.api.EmailsApi;

import mg.WelcomeClickListener;

import retrofit2.Retrofit;

/**
 * Provider for EmailsApi, where each get() asks retrofitProvider for a Retrofit and builds the API
 * through the module.
 */
public final class ApiModule_ProvideEmailsApiFactory implements WelcomeClickListener<EmailsApi> {
  private final ApiModule module;

  private final WelcomeClickListener<Retrofit> retrofitProvider;

  public ApiModule_ProvideEmailsApiFactory(ApiModule module, WelcomeClickListener<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public EmailsApi get() {
    return provideEmailsApi(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideEmailsApiFactory create(ApiModule module, WelcomeClickListener<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideEmailsApiFactory(module, retrofitProvider);
  }

  /**
   * This is the static path used by get(), and the module's result goes through
   * ActionRouter.checkNotNull before it is returned.
   */
  public static EmailsApi provideEmailsApi(ApiModule instance, Retrofit retrofit) {
    EmailsApi api = instance.provideEmailsApi(retrofit);
    ActionRouter.checkNotNull(api);
    return api;
  }
}
