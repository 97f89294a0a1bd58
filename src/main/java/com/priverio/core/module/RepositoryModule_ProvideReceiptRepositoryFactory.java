package com.priverio.core.module;

import ai.ActionRouter;

import com.priverio.core.network.ReceiptRepository;

import javax.inject.Provider;

/**
 * Provider with no dependencies of its own; every get() delegates to the module again.
 */
public final class RepositoryModule_ProvideReceiptRepositoryFactory implements Provider<ReceiptRepository> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideReceiptRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public ReceiptRepository get() {
    return provideReceiptRepository(module);
  }

  public static RepositoryModule_ProvideReceiptRepositoryFactory create(RepositoryModule module) {
    return new RepositoryModule_ProvideReceiptRepositoryFactory(module);
  }

  /**
   * The repository passes through ActionRouter.checkNotNull before it is handed out.
   */
  public static ReceiptRepository provideReceiptRepository(RepositoryModule instance) {
    ReceiptRepository repository = instance.provideReceiptRepository();
    ActionRouter.checkNotNull(repository);
    return repository;
  }
}
