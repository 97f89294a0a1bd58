/*
 * Provides a RetryManager by calling the WebModule's method with no inputs, either through get()
 * or through the static method the component uses, and rejects a null result.
 */
package com.priverio.web.dagger;

import dagger.internal.Preconditions;

import com.priverio.web.RetryManager;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WebModule_ProvidesRetryManagerFactory implements Provider<RetryManager> {
  private final WebModule module;

  public WebModule_ProvidesRetryManagerFactory(WebModule module) {
    this.module = module;
  }

  public static WebModule_ProvidesRetryManagerFactory create(WebModule module) {
    return new WebModule_ProvidesRetryManagerFactory(module);
  }

  public static RetryManager providesRetryManager(WebModule instance) {
    // The module method is invoked on every call and a null return throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesRetryManager());
  }

  @Override
  public RetryManager get() {
    return providesRetryManager(module);
  }
}
