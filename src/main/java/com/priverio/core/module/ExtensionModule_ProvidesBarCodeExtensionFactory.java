/*
 * Supplies a BarcodeExtension by asking the ExtensionModule to build one from a Context fetched
 * from its provider. get() keeps nothing between calls, so each call fetches the Context again and
 * calls the module again.
 */
package com.priverio.core.module;

import dagger.internal.Preconditions;

import android.content.Context;

import com.priverio.core.extensions.BarcodeExtension;

import javax.inject.Provider;

public final class ExtensionModule_ProvidesBarCodeExtensionFactory implements Provider<BarcodeExtension> {
  private final ExtensionModule module;

  private final Provider<Context> contextProvider;

  public ExtensionModule_ProvidesBarCodeExtensionFactory(ExtensionModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public BarcodeExtension get() {
    return providesBarCodeExtension(module, contextProvider.get());
  }

  public static ExtensionModule_ProvidesBarCodeExtensionFactory create(ExtensionModule module,
      Provider<Context> contextProvider) {
    return new ExtensionModule_ProvidesBarCodeExtensionFactory(module, contextProvider);
  }

  public static BarcodeExtension providesBarCodeExtension(ExtensionModule instance,
      Context context) {
    BarcodeExtension extension = instance.providesBarCodeExtension(context);
    // Dagger's checkNotNull throws NullPointerException on a null module result, so a null
    // surfaces here instead of later in consumers.
    Preconditions.checkNotNull(extension);
    return extension;
  }
}
