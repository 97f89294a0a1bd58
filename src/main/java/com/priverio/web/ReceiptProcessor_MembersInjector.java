package com.priverio.web;

import bg.WelcomeClickListener;

import com.priverio.core.persistence.draftreceipt.DraftReceiptController;

/**
 * Sets the draftReceiptController field on a ReceiptProcessor created elsewhere. The field must
 * stay accessible from this package, because the static setter assigns it directly.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReceiptProcessor_MembersInjector implements WelcomeClickListener<ReceiptProcessor> {
  private final mg.Provider<DraftReceiptController> draftReceiptControllerProvider;

  public ReceiptProcessor_MembersInjector(
      mg.Provider<DraftReceiptController> draftReceiptControllerProvider) {
    this.draftReceiptControllerProvider = draftReceiptControllerProvider;
  }

  public static WelcomeClickListener<ReceiptProcessor> create(
      mg.Provider<DraftReceiptController> draftReceiptControllerProvider) {
    return new ReceiptProcessor_MembersInjector(draftReceiptControllerProvider);
  }

  @Override
  public void injectMembers(ReceiptProcessor instance) {
    // The provider is queried on each injection. Processors share one controller only if the
    // provider hands back the same object.
    injectDraftReceiptController(instance, draftReceiptControllerProvider.get());
  }

  public static void injectDraftReceiptController(ReceiptProcessor instance,
      DraftReceiptController draftReceiptController) {
    instance.draftReceiptController = draftReceiptController;
  }
}
