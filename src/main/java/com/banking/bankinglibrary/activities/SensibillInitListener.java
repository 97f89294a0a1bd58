/*
 * Handles the outcome of initialising the Sensibill SDK for the receipts screen. Failure is only
 * logged. On success, a transaction data observer wrapping ReceiptTransactionLogger is registered.
 * Then, if a key was supplied, the SDK is started with a ReceiptsSdkCallback bound to the same
 * activity.
 */
package com.banking.bankinglibrary.activities;

import com.priverio.core.SDKInitializeListener;
import com.priverio.core.SensibillSDK;
import com.priverio.core.TransactionDataObserver;

import java.util.Objects;

import logging.AppLogger;

public final class SensibillInitListener implements SDKInitializeListener {
    public final ReceiptsActivity receiptsActivity;
    public final String sdkKey;

    public SensibillInitListener(final ReceiptsActivity receiptsActivity,
                                 final String sdkKey) {
        this.receiptsActivity = receiptsActivity;
        this.sdkKey = sdkKey;
    }

    @Override
    public final void onInitializationFailed() {
        AppLogger.getLogger().debug("Failed to start Sensibill SDK");
    }

    @Override
    public final void onInitialized() {
        AppLogger.getLogger().debug("Sensibill SDK initialised");
        final ReceiptsActivity receiptsActivity = this.receiptsActivity;
        final String sdkKey = this.sdkKey;

        // Throws NullPointerException when no activity was given, before anything is registered
        // with the SDK.
        Objects.requireNonNull(receiptsActivity);
        SensibillSDK sensibillSdk = SensibillSDK.INSTANCE;
        // The observer is added on every successful initialisation, before the key check, so it is
        // registered even when the SDK is never started.
        sensibillSdk.addTransactionDataObserver(
                TransactionDataObserver.Companion.fromLambda(
                        new ReceiptTransactionLogger(receiptsActivity)
                )
        );

        // A null key skips start entirely; an empty key is still passed on.
        if (sdkKey != null) {
            AppLogger.getLogger().debug("Starting SDK...");
            sensibillSdk.start(sdkKey, new ReceiptsSdkCallback(receiptsActivity));
        }
    }
}
