/*
 * Supplies UsersApi as a Provider pairing an ApiModule with a Provider<Retrofit>. Each get()
 * fetches Retrofit, calls the module's provideUsersApi, and passes the result through
 * Preconditions.checkNotNull before returning it.
 */
package com.priverio.core.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.priverio.rest.api.UsersApi;

import retrofit2.Retrofit;

public final class ApiModule_ProvideUsersApiFactory implements Provider<UsersApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideUsersApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UsersApi get() {
    return provideUsersApi(module, retrofitProvider.get());
  }

  /**
   * Same as the constructor; both arguments are stored as given.
   */
  public static ApiModule_ProvideUsersApiFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideUsersApiFactory(module, retrofitProvider);
  }

  /**
   * This is the static path used by get(), and the module's result goes through
   * Preconditions.checkNotNull before it is returned.
   */
  public static UsersApi provideUsersApi(ApiModule instance, Retrofit retrofit) {
    UsersApi api = instance.provideUsersApi(retrofit);
    Preconditions.checkNotNull(api);
    return api;
  }
}
