/*
 * Supplies RemindersApi through a Provider that holds an ApiModule and a Retrofit provider. get()
 * fetches Retrofit and delegates to the module's provideReminderApi, whose name is singular
 * although the type is RemindersApi, then null-checks the result with Preconditions.checkNotNull.
 */
package com.priverio.core.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.priverio.rest.api.RemindersApi;

import retrofit2.Retrofit;

public final class ApiModule_ProvideReminderApiFactory implements Provider<RemindersApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideReminderApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RemindersApi get() {
    return provideReminderApi(module, retrofitProvider.get());
  }

  /**
   * Equivalent to the constructor; both arguments are stored as given.
   */
  public static ApiModule_ProvideReminderApiFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideReminderApiFactory(module, retrofitProvider);
  }

  /**
   * This is the static path used by get(), and the module's result goes through
   * Preconditions.checkNotNull before it is returned.
   */
  public static RemindersApi provideReminderApi(ApiModule instance, Retrofit retrofit) {
    RemindersApi api = instance.provideReminderApi(retrofit);
    Preconditions.checkNotNull(api);
    return api;
  }
}
