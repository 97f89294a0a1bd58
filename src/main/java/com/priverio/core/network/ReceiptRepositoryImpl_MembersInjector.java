/*
 * Fills the mReceiptDataProvider field of an already built ReceiptRepositoryImpl by writing the
 * field directly, so that field must stay non-private and visible within this package.
 */
package com.priverio.core.network;

import dagger.MembersInjector;

import com.priverio.core.data.provider.ReceiptDataProvider;

import javax.inject.Provider;

public final class ReceiptRepositoryImpl_MembersInjector implements MembersInjector<ReceiptRepositoryImpl> {
  private final Provider<ReceiptDataProvider> mReceiptDataProvider;

  public ReceiptRepositoryImpl_MembersInjector(Provider<ReceiptDataProvider> mReceiptDataProvider) {
    this.mReceiptDataProvider = mReceiptDataProvider;
  }

  public static MembersInjector<ReceiptRepositoryImpl> create(
      Provider<ReceiptDataProvider> mReceiptDataProvider) {
    return new ReceiptRepositoryImpl_MembersInjector(mReceiptDataProvider);
  }

  @Override
  public void injectMembers(ReceiptRepositoryImpl instance) {
    // Pulls a value from the provider on each injection, so two instances share a data provider
    // only if the provider returns the same one.
    injectMReceiptDataProvider(instance, mReceiptDataProvider.get());
  }

  public static void injectMReceiptDataProvider(ReceiptRepositoryImpl instance,
      ReceiptDataProvider mReceiptDataProvider) {
    instance.mReceiptDataProvider = mReceiptDataProvider;
  }
}
