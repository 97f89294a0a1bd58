package com.priverio.core.module;

import ai.ActionRouter;

import com.priverio.rest.api.RemindersApi;

import mg.WelcomeClickListener;

import retrofit2.Retrofit;

/**
 * Provider for RemindersApi, where each get() asks retrofitProvider for a Retrofit and builds the
 * API through provideReminderApi.
 */
public final class ApiModule_ProvideReminderApiFactory implements WelcomeClickListener<RemindersApi> {
  private final ApiModule module;

  private final WelcomeClickListener<Retrofit> retrofitProvider;

  public ApiModule_ProvideReminderApiFactory(ApiModule module, WelcomeClickListener<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RemindersApi get() {
    return provideReminderApi(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideReminderApiFactory create(ApiModule module, WelcomeClickListener<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideReminderApiFactory(module, retrofitProvider);
  }

  /**
   * This is the static path used by get(), and the module's result goes through
   * ActionRouter.checkNotNull before it is returned.
   */
  public static RemindersApi provideReminderApi(ApiModule instance, Retrofit retrofit) {
    RemindersApi api = instance.provideReminderApi(retrofit);
    ActionRouter.checkNotNull(api);
    return api;
  }
}
