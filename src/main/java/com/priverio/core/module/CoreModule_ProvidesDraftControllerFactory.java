package com.priverio.core.module;

import ai.c_2;

import com.priverio.core.analytic.AnalyticsTracker;
import com.priverio.core.persistence.StorageDirectories;
import com.priverio.core.persistence.draftreceipt.DraftReceiptController;
import com.priverio.core.persistence.draftreceipt.DraftReceiptManager;
import com.priverio.core.persistence.session.SessionStore;

import mg.a_2;

import filesystem.FileSystem;

/**
 * Provider that builds a DraftReceiptController from CoreModule. Each of its five dependencies
 * comes from its own provider.
 */
public final class CoreModule_ProvidesDraftControllerFactory implements a_2 {
  private final CoreModule module;

  private final a_2<DraftReceiptManager> draftReceiptManagerProvider;

  private final a_2<SessionStore> sessionStoreProvider;

  private final a_2<AnalyticsTracker> analyticsTrackerProvider;

  private final a_2<FileSystem> fileSystemProvider;

  private final a_2<StorageDirectories> storageDirectoriesProvider;

  public CoreModule_ProvidesDraftControllerFactory(
      CoreModule module, 
      a_2<DraftReceiptManager> draftReceiptManagerProvider, 
      a_2<SessionStore> sessionStoreProvider, 
      a_2<AnalyticsTracker> analyticsTrackerProvider, 
      a_2<FileSystem> fileSystemProvider, 
      a_2<StorageDirectories> storageDirectoriesProvider) {
    this.module = module;
    this.draftReceiptManagerProvider = draftReceiptManagerProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.fileSystemProvider = fileSystemProvider;
    this.storageDirectoriesProvider = storageDirectoriesProvider;
  }

  /**
   * Every dependency provider is resolved on each call and nothing is kept here. Whether the
   * result is reused depends on those providers and on the module method.
   */
  @Override
  public DraftReceiptController get() {
    return providesDraftController(
        module, draftReceiptManagerProvider.get(), sessionStoreProvider.get(), analyticsTrackerProvider.get(), fileSystemProvider.get(), storageDirectoriesProvider.get());
  }

  public static CoreModule_ProvidesDraftControllerFactory create(
      CoreModule module, 
      a_2<DraftReceiptManager> draftReceiptManagerProvider, 
      a_2<SessionStore> sessionStoreProvider, 
      a_2<AnalyticsTracker> analyticsTrackerProvider, 
      a_2<FileSystem> fileSystemProvider, 
      a_2<StorageDirectories> storageDirectoriesProvider) {
    return new CoreModule_ProvidesDraftControllerFactory(module, draftReceiptManagerProvider, sessionStoreProvider, analyticsTrackerProvider, fileSystemProvider, storageDirectoriesProvider);
  }

  /**
   * Static form of get() for callers that already hold the dependencies. The arguments are
   * positional and must follow the order of CoreModule.providesDraftController.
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
    c_2.D(controller);
    return controller;
  }
}
