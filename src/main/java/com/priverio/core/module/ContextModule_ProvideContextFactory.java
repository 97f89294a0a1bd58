package com.priverio.core.module;

import ai.ActionRouter;

import android.content.Context;

import mg.WelcomeClickListener;

/**
 * Provider for the Context returned by ContextModule.provideContext, which is called again on
 * every get().
 */
public final class ContextModule_ProvideContextFactory implements WelcomeClickListener<Context> {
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
   * The result goes through ActionRouter.checkNotNull before it is returned.
   */
  public static Context provideContext(ContextModule instance) {
    Context context = instance.provideContext();
    ActionRouter.checkNotNull(context);
    return context;
  }
}
