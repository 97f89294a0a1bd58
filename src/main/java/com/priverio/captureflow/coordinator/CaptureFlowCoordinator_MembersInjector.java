/*
 * Sets the draftReceiptController field of a CaptureFlowCoordinator in one of two ways:
 * injectMembers draws a fresh value from the held Provider on each call, while the static
 * injectDraftReceiptController writes a controller the caller already holds, as
 * DaggerCaptureFlowComponent does.
 */
package com.priverio.captureflow.coordinator;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.priverio.core.persistence.draftreceipt.DraftReceiptController;

public final class CaptureFlowCoordinator_MembersInjector implements MembersInjector<CaptureFlowCoordinator> {
  private final Provider<DraftReceiptController> draftReceiptControllerProvider;

  public CaptureFlowCoordinator_MembersInjector(Provider<DraftReceiptController> draftReceiptControllerProvider) {
    this.draftReceiptControllerProvider = draftReceiptControllerProvider;
  }

  public static MembersInjector<CaptureFlowCoordinator> create(Provider<DraftReceiptController> draftReceiptControllerProvider) {
    return new CaptureFlowCoordinator_MembersInjector(draftReceiptControllerProvider);
  }

  @Override
  public void injectMembers(CaptureFlowCoordinator instance) {
    // Provider.get() runs on every injection, so each coordinator receives whatever the provider
    // hands out at that moment.
    injectDraftReceiptController(instance, draftReceiptControllerProvider.get());
  }

  public static void injectDraftReceiptController(CaptureFlowCoordinator instance,
      DraftReceiptController draftReceiptController) {
    instance.draftReceiptController = draftReceiptController;
  }
}
