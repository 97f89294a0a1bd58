package com.priverio.capturestandalone.flows.receiptcapture;

import z.b_2;
import zb.a_2;

public final class ReceiptCaptureRunnable implements Runnable {
    public final ReceiptCaptureFragment fragment;
    public final a_2 callback;
    public final boolean enabled;

    public ReceiptCaptureRunnable(final ReceiptCaptureFragment fragment, final b_2 callback, final boolean enabled) {
        this.fragment = fragment;
        this.callback = callback;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        // The fragment, callback and flag captured at construction are passed on unchanged each
        // time this runs.
        ReceiptCaptureFragment.onCameraProviderReady(this.fragment, this.callback, this.enabled);
    }
}
