/*
 * Sets the draft-receipt controller of a ReceiptProcessor: injectMembers pulls one value from the
 * stored provider and hands it to the static setter, and the component calls that same setter
 * directly with a controller it has already checked for null.
 */
package com.priverio.web;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.priverio.core.persistence.draftreceipt.DraftReceiptController;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReceiptProcessor_MembersInjector implements MembersInjector<ReceiptProcessor> {
  private final Provider<DraftReceiptController> draftReceiptControllerProvider;

  public ReceiptProcessor_MembersInjector(
      Provider<DraftReceiptController> draftReceiptControllerProvider) {
    this.draftReceiptControllerProvider = draftReceiptControllerProvider;
  }

  public static MembersInjector<ReceiptProcessor> create(
      Provider<DraftReceiptController> draftReceiptControllerProvider) {
    return new ReceiptProcessor_MembersInjector(draftReceiptControllerProvider);
  }

  @Override
  public void injectMembers(ReceiptProcessor instance) {
    // One get() per injection; calling injectMembers again asks the provider again and overwrites
    // the field.
    injectDraftReceiptController(instance, draftReceiptControllerProvider.get());
  }

  public static void injectDraftReceiptController(ReceiptProcessor instance,
      DraftReceiptController draftReceiptController) {
    // No check here, so a null argument is stored as-is.
    instance.draftReceiptController = draftReceiptController;
  }
}
