/*
 * Carries a fragment, a ListenableFuture and a boolean into a Runnable whose run calls the static
 * ReceiptCaptureFragment.onCameraProviderReady with exactly those three values. This lets the call
 * be scheduled on whatever executes the Runnable.
 */
package com.priverio.capturestandalone.flows.receiptcapture;

import com.google.common.util.concurrent.ListenableFuture;

public final class ReceiptCaptureRunnable implements Runnable {
    public final ReceiptCaptureFragment fragment;
    public final ListenableFuture callback;
    public final boolean enabled;

    public ReceiptCaptureRunnable(final ReceiptCaptureFragment fragment, final ListenableFuture callback, final boolean enabled) {
        this.fragment = fragment;
        this.callback = callback;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        ReceiptCaptureFragment.onCameraProviderReady(this.fragment, this.callback, this.enabled);
    }
}
