/*
 * Supplies a DraftReceiptController by passing the module and five resolved dependencies to
 * CoreModule.providesDraftController. Each dependency is held as its own Provider. Every get()
 * call fetches a value from each provider and hands them all to the static
 * providesDraftController, which calls the module method and rejects a null result. The class
 * keeps no instance of its own, so whether repeated get() calls share one controller is up to the
 * module method and the providers.
 */
package com.priverio.core.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.internal.io.FileSystem;

import com.priverio.core.analytic.AnalyticsTracker;
import com.priverio.core.persistence.StorageDirectories;
import com.priverio.core.persistence.draftreceipt.DraftReceiptController;
import com.priverio.core.persistence.draftreceipt.DraftReceiptManager;
import com.priverio.core.persistence.session.SessionStore;

public final class CoreModule_ProvidesDraftControllerFactory implements Provider<DraftReceiptController> {
  private final CoreModule module;

  private final Provider<DraftReceiptManager> draftReceiptManagerProvider;

  private final Provider<SessionStore> sessionStoreProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<FileSystem> fileSystemProvider;

  private final Provider<StorageDirectories> storageDirectoriesProvider;

  public CoreModule_ProvidesDraftControllerFactory(
      CoreModule module, 
      Provider<DraftReceiptManager> draftReceiptManagerProvider, 
      Provider<SessionStore> sessionStoreProvider, 
      Provider<AnalyticsTracker> analyticsTrackerProvider, 
      Provider<FileSystem> fileSystemProvider, 
      Provider<StorageDirectories> storageDirectoriesProvider) {
    this.module = module;
    this.draftReceiptManagerProvider = draftReceiptManagerProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.fileSystemProvider = fileSystemProvider;
    this.storageDirectoriesProvider = storageDirectoriesProvider;
  }

  @Override
  public DraftReceiptController get() {
    // The providers are asked in argument order: draft receipt manager, then session store,
    // analytics tracker, file system and storage directories. If any of them throws, the module
    // method is never reached.
    return providesDraftController(
        module, draftReceiptManagerProvider.get(), sessionStoreProvider.get(), analyticsTrackerProvider.get(), fileSystemProvider.get(), storageDirectoriesProvider.get());
  }

  /**
   * Does the same as the constructor. It only stores the providers and calls none of them, so
   * nothing is resolved until get() runs.
   */
  public static CoreModule_ProvidesDraftControllerFactory create(
      CoreModule module, 
      Provider<DraftReceiptManager> draftReceiptManagerProvider, 
      Provider<SessionStore> sessionStoreProvider, 
      Provider<AnalyticsTracker> analyticsTrackerProvider, 
      Provider<FileSystem> fileSystemProvider, 
      Provider<StorageDirectories> storageDirectoriesProvider) {
    return new CoreModule_ProvidesDraftControllerFactory(module, draftReceiptManagerProvider, sessionStoreProvider, analyticsTrackerProvider, fileSystemProvider, storageDirectoriesProvider);
  }

  /**
   * Callers that already hold resolved values can use this directly and skip the providers
   * entirely.
   */
  public static DraftReceiptController providesDraftController(
      CoreModule instance, 
      DraftReceiptManager draftReceiptManager, 
      SessionStore sessionStore, 
      AnalyticsTracker analyticsTracker, 
      FileSystem fileSystem, 
      StorageDirectories storageDirectories) {
    DraftReceiptController controller =
        instance.providesDraftController(draftReceiptManager, sessionStore, analyticsTracker, fileSystem, storageDirectories);
    // A null from the module method becomes a NullPointerException here, so a
    // DraftReceiptController obtained through this path is never null.
    Preconditions.checkNotNullFromProvides(controller);
    return controller;
  }
}
