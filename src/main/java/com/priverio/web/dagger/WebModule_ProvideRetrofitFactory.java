/*
 * Provides a Retrofit built by a WebModule for a given SBEnvironment. get() fetches the
 * environment from its provider and hands it with the module to the static provideRetrofit, which
 * the component calls directly; that method rejects a null Retrofit with an exception.
 */
package com.priverio.web.dagger;

import dagger.internal.Preconditions;

import com.priverio.rest.network.SBEnvironment;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WebModule_ProvideRetrofitFactory implements Provider<Retrofit> {
  private final WebModule module;

  private final Provider<SBEnvironment> environmentProvider;

  public WebModule_ProvideRetrofitFactory(WebModule module,
      Provider<SBEnvironment> environmentProvider) {

    this.module = module;
    this.environmentProvider = environmentProvider;
  }

  public static WebModule_ProvideRetrofitFactory create(WebModule module,
      Provider<SBEnvironment> environmentProvider) {
    return new WebModule_ProvideRetrofitFactory(module, environmentProvider);
  }

  public static Retrofit provideRetrofit(WebModule instance, SBEnvironment environment) {
    // A null from the module becomes a NullPointerException here rather than reaching the download
    // service.
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofit(environment));
  }

  @Override
  public Retrofit get() {
    // The environment is read from the provider on every call, so each Retrofit reflects the
    // provider's current value.
    return provideRetrofit(module, environmentProvider.get());
  }
}
