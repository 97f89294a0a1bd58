/*
 * Supplies the private Picasso for injection by resolving a Context and an SBOkHttp and passing
 * them to SBPicasso.providesPrivatePicasso. This works either through get on an instance from
 * create or through the static method with values already resolved.
 */
package com.priverio.core.module;

import dagger.internal.Preconditions;

import android.content.Context;

import com.priverio.core.network.SBOkHttp;
import com.squareup.picasso.Picasso;

import javax.inject.Provider;

public final class SBPicasso_ProvidesPrivatePicassoFactory implements Provider<Picasso> {
  private final SBPicasso module;

  private final Provider<Context> contextProvider;

  private final Provider<SBOkHttp> sbOkHttpProvider;

  public SBPicasso_ProvidesPrivatePicassoFactory(SBPicasso module,
      Provider<Context> contextProvider, Provider<SBOkHttp> sbOkHttpProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sbOkHttpProvider = sbOkHttpProvider;
  }

  @Override
  public Picasso get() {
    // Each get resolves the context and OkHttp wrapper again and builds a new Picasso, because
    // neither this factory nor SBPicasso keeps one.
    return providesPrivatePicasso(module, contextProvider.get(), sbOkHttpProvider.get());
  }

  public static SBPicasso_ProvidesPrivatePicassoFactory create(SBPicasso module,
      Provider<Context> contextProvider, Provider<SBOkHttp> sbOkHttpProvider) {
    return new SBPicasso_ProvidesPrivatePicassoFactory(module, contextProvider, sbOkHttpProvider);
  }

  /**
   * The Picasso passes through Preconditions.checkNotNull before it is returned.
   */
  public static Picasso providesPrivatePicasso(SBPicasso instance, Context context,
      SBOkHttp sbOkHttp) {
    Picasso picasso = instance.providesPrivatePicasso(context, sbOkHttp);
    // A null Picasso ends here in a NullPointerException.
    Preconditions.checkNotNull(picasso);
    return picasso;
  }
}
