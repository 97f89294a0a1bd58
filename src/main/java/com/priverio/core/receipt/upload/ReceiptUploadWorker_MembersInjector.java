/*
 * Sets the three dependency fields of a ReceiptUploadWorker from the providers given at
 * construction. injectMembers asks each provider for one value per call, in a fixed order, and
 * passes it to a static setter that assigns the field directly. The static setters can also be
 * called on their own with ready-made values. Because the setters write the fields from outside
 * the class, the worker's fields must be visible within this package.
 */
package com.priverio.core.receipt.upload;

import dagger.MembersInjector;

import com.priverio.core.analytic.AnalyticsTracker;
import com.priverio.core.data.provider.ReceiptDataProvider;
import com.priverio.core.persistence.draftreceipt.DraftReceiptController;

import javax.inject.Provider;

public final class ReceiptUploadWorker_MembersInjector implements MembersInjector<ReceiptUploadWorker> {
  private final Provider<DraftReceiptController> draftReceiptControllerProvider;

  private final Provider<ReceiptDataProvider> receiptDataProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public ReceiptUploadWorker_MembersInjector(
      Provider<DraftReceiptController> draftReceiptControllerProvider,
      Provider<ReceiptDataProvider> receiptDataProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.draftReceiptControllerProvider = draftReceiptControllerProvider;
    this.receiptDataProvider = receiptDataProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static MembersInjector<ReceiptUploadWorker> create(
      Provider<DraftReceiptController> draftReceiptControllerProvider,
      Provider<ReceiptDataProvider> receiptDataProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new ReceiptUploadWorker_MembersInjector(draftReceiptControllerProvider, receiptDataProvider, analyticsTrackerProvider);
  }

  /**
   * Each call invokes get() on every provider again, so whether two workers share an instance
   * depends on how each provider is scoped, not on this class.
   */
  public void injectMembers(ReceiptUploadWorker instance) {
    injectDraftReceiptController(instance, draftReceiptControllerProvider.get());
    injectReceiptDataProvider(instance, receiptDataProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  /**
   * Plain field assignment with no checks, so a null argument leaves the worker's field null.
   */
  public static void injectDraftReceiptController(ReceiptUploadWorker instance,
      DraftReceiptController draftReceiptController) {
    instance.draftReceiptController = draftReceiptController;
  }

  public static void injectReceiptDataProvider(ReceiptUploadWorker instance,
      ReceiptDataProvider receiptDataProvider) {
    instance.receiptDataProvider = receiptDataProvider;
  }

  public static void injectAnalyticsTracker(ReceiptUploadWorker instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
