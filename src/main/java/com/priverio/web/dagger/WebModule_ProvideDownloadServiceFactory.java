/*
 * Provides a DownloadService built by a WebModule from a Retrofit. get() pulls a Retrofit from its
 * provider and passes it with the module to the static provideDownloadService, which the component
 * also calls directly with its own Retrofit; that method turns a null result into an exception.
 */
package com.priverio.web.dagger;

import dagger.internal.Preconditions;

import com.priverio.web.download.DownloadService;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WebModule_ProvideDownloadServiceFactory implements Provider<DownloadService> {
  private final WebModule module;

  private final Provider<Retrofit> retrofitProvider;

  public WebModule_ProvideDownloadServiceFactory(WebModule module,
      Provider<Retrofit> retrofitProvider) {

    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static WebModule_ProvideDownloadServiceFactory create(WebModule module,
      Provider<Retrofit> retrofitProvider) {
    return new WebModule_ProvideDownloadServiceFactory(module, retrofitProvider);
  }

  public static DownloadService provideDownloadService(WebModule instance, Retrofit retrofit) {
    // Throws NullPointerException if the module's method returns null, so callers never receive
    // null from here.
    return Preconditions.checkNotNullFromProvides(instance.provideDownloadService(retrofit));
  }

  @Override
  public DownloadService get() {
    // Each call fetches a new Retrofit from the provider before asking the module.
    return provideDownloadService(module, retrofitProvider.get());
  }
}
