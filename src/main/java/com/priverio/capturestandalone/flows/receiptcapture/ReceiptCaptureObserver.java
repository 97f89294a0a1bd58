/*
 * A LiveData Observer whose two untyped fields are read differently depending on the mode chosen
 * at construction. In mode 0 they are a ReceiptCaptureBindingUtil and the ReceiptCaptureFragment,
 * and each new CapturedImagePreviewInfo goes to
 * ReceiptCaptureFragment.onCapturedImagePreviewChanged. In any other mode they are a
 * MediatorLiveData and a Function1, and the changed value goes to setMappedValue. A type mismatch
 * shows up as ClassCastException only when the first change arrives.
 */
package com.priverio.capturestandalone.flows.receiptcapture;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.priverio.internal.utils.extensions.LiveDataExtensionsKt;

import kotlin.jvm.functions.Function1;

public final class ReceiptCaptureObserver implements Observer {
    public final int switching_field;
    public final Object first;
    public final Object second;

    public ReceiptCaptureObserver(final int switching_field, final Object first, final Object second) {
        this.switching_field = switching_field;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onChanged(final Object o) {
        switch (this.switching_field) {
            default:
                LiveDataExtensionsKt.setMappedValue((MediatorLiveData)this.first, (Function1)this.second, o);
                return;
            case 0:
                ReceiptCaptureFragment.onCapturedImagePreviewChanged((ReceiptCaptureBindingUtil) this.first, (ReceiptCaptureFragment) this.second, (ReceiptCaptureViewModel.CapturedImagePreviewInfo)o);
                return;
        }
    }
}
