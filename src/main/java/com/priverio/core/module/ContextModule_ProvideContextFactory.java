/*
 * Supplies the Context held by a ContextModule as a Provider. Each get() asks the module for its
 * Context and rejects null through Preconditions.checkNotNull, so a module without a context fails
 * at lookup.
 */
package com.priverio.core.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

public final class ContextModule_ProvideContextFactory implements Provider<Context> {
  private final ContextModule module;

  public ContextModule_ProvideContextFactory(ContextModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static ContextModule_ProvideContextFactory create(ContextModule module) {
    return new ContextModule_ProvideContextFactory(module);
  }

  /**
   * The result goes through Preconditions.checkNotNull before it is returned.
   */
  public static Context provideContext(ContextModule instance) {
    Context context = instance.provideContext();
    Preconditions.checkNotNull(context);
    return context;
  }
}
