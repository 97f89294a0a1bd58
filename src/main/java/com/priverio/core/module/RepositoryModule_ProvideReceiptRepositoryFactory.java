/*
 * Supplies the ReceiptRepository from RepositoryModule, either through get on an instance built by
 * create or through the static provideReceiptRepository, and needs no other dependencies.
 */
package com.priverio.core.module;

import dagger.internal.Preconditions;

import com.priverio.core.network.ReceiptRepository;

import javax.inject.Provider;

public final class RepositoryModule_ProvideReceiptRepositoryFactory implements Provider<ReceiptRepository> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideReceiptRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public ReceiptRepository get() {
    // Asks the module again on every call, so whether callers share one repository depends only on
    // the module.
    return provideReceiptRepository(module);
  }

  public static RepositoryModule_ProvideReceiptRepositoryFactory create(RepositoryModule module) {
    return new RepositoryModule_ProvideReceiptRepositoryFactory(module);
  }

  /**
   * The repository passes through Preconditions.checkNotNull before it is handed out.
   */
  public static ReceiptRepository provideReceiptRepository(RepositoryModule instance) {
    ReceiptRepository repository = instance.provideReceiptRepository();
    Preconditions.checkNotNull(repository);
    return repository;
  }
}
