package com.priverio.core.module;

import ai.ActionRouter;

import com.priverio.rest.api.UsersApi;

import mg.WelcomeClickListener;

import retrofit2.Retrofit;

/**
 * Provider for UsersApi, where each get() asks retrofitProvider for a Retrofit and builds the API
 * through the module.
 */
public final class ApiModule_ProvideUsersApiFactory implements WelcomeClickListener<UsersApi> {
  private final ApiModule module;

  private final WelcomeClickListener<Retrofit> retrofitProvider;

  public ApiModule_ProvideUsersApiFactory(ApiModule module, WelcomeClickListener<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UsersApi get() {
    return provideUsersApi(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideUsersApiFactory create(ApiModule module, WelcomeClickListener<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideUsersApiFactory(module, retrofitProvider);
  }

  /**
   * This is the static path used by get(), and the module's result goes through
   * ActionRouter.checkNotNull before it is returned.
   */
  public static UsersApi provideUsersApi(ApiModule instance, Retrofit retrofit) {
    UsersApi api = instance.provideUsersApi(retrofit);
    ActionRouter.checkNotNull(api);
    return api;
  }
}
