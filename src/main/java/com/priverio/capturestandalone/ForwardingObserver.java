/*
 * Forwards each LiveData change, with the held MediatorLiveData, to a static handler picked by the
 * given kind: 0 sends an Integer to CaptureStandaloneActivity, and any other value sends a kotlin
 * Pair to ReceiptCroppingViewModel.
 */
package com.priverio.capturestandalone;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.priverio.capturestandalone.flows.crop.ReceiptCroppingViewModel;

import kotlin.Pair;

public final class ForwardingObserver implements Observer {
    public final int kind;
    public final MediatorLiveData liveData;

    public ForwardingObserver(MediatorLiveData mediatorLiveData, int i2) {
        this.kind = i2;
        this.liveData = mediatorLiveData;
    }

    // kind selects which handler receives the change
    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                CaptureStandaloneActivity.setDataFromSecondInteger(this.liveData, (Integer) obj);
                return;
            default:
                // A non-null value that is not a Pair throws ClassCastException here.
                ReceiptCroppingViewModel.forwardCroppingCorners(this.liveData, (Pair) obj);
                return;
        }
    }
}
