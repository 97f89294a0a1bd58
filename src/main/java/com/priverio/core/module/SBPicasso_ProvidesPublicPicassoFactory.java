/*
 * Supplies the public Picasso for injection in the same way as the private factory: providers
 * resolve a Context and an SBOkHttp, and SBPicasso.providesPublicPicasso builds the loader on top
 * of the public OkHttp client.
 */
package com.priverio.core.module;

import dagger.internal.Preconditions;

import android.content.Context;

import com.priverio.core.network.SBOkHttp;
import com.squareup.picasso.Picasso;

import javax.inject.Provider;

public final class SBPicasso_ProvidesPublicPicassoFactory implements Provider<Picasso> {
  private final SBPicasso module;

  private final Provider<Context> contextProvider;

  private final Provider<SBOkHttp> sbOkHttpProvider;

  public SBPicasso_ProvidesPublicPicassoFactory(SBPicasso module,
      Provider<Context> contextProvider, Provider<SBOkHttp> sbOkHttpProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sbOkHttpProvider = sbOkHttpProvider;
  }

  @Override
  public Picasso get() {
    // Nothing is cached, so every get builds a separate Picasso with its own memory cache.
    return providesPublicPicasso(module, contextProvider.get(), sbOkHttpProvider.get());
  }

  public static SBPicasso_ProvidesPublicPicassoFactory create(SBPicasso module,
      Provider<Context> contextProvider, Provider<SBOkHttp> sbOkHttpProvider) {
    return new SBPicasso_ProvidesPublicPicassoFactory(module, contextProvider, sbOkHttpProvider);
  }

  /**
   * The Picasso passes through Preconditions.checkNotNull before it is returned.
   */
  public static Picasso providesPublicPicasso(SBPicasso instance, Context context, SBOkHttp sbOkHttp) {
    Picasso picasso = instance.providesPublicPicasso(context, sbOkHttp);
    // A null Picasso ends here in a NullPointerException.
    Preconditions.checkNotNull(picasso);
    return picasso;
  }
}
