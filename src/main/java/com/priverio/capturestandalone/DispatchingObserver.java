/*
 * Routes a LiveData change to one of two static handlers chosen at construction. The first
 * constructor fixes kind to 0, keeps the activity as target and sends Boolean values with the
 * mediator to CaptureStandaloneActivity. The second fixes kind to 1, keeps the request and passes
 * the raw value with the mediator to UseCachedModeCachedLiveDataRequest$result$1.
 */
package com.priverio.capturestandalone;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.priverio.core.network.livedata.request.UseCachedModeCachedLiveDataRequest;
import com.priverio.core.network.livedata.request.UseCachedModeCachedLiveDataRequest$result$1;

public final class DispatchingObserver implements Observer {
    public final int kind;
    public final MediatorLiveData liveData;
    public final Object target;

    public DispatchingObserver(MediatorLiveData mediatorLiveData, CaptureStandaloneActivity activity) {
        this.kind = 0;
        this.liveData = mediatorLiveData;
        this.target = activity;
    }

    public DispatchingObserver(UseCachedModeCachedLiveDataRequest request, MediatorLiveData mediatorLiveData) {
        this.kind = 1;
        this.target = request;
        this.liveData = mediatorLiveData;
    }

    // kind selects which target handles the change
    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                // Casts to Boolean, so a non-null value of any other type from the source throws
                // ClassCastException here.
                CaptureStandaloneActivity.setDataFromActivityBoolean(this.liveData, (CaptureStandaloneActivity) this.target, (Boolean) obj);
                return;
            default:
                UseCachedModeCachedLiveDataRequest$result$1.postResultIfClean((UseCachedModeCachedLiveDataRequest) this.target, this.liveData, obj);
                return;
        }
    }
}
