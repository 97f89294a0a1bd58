package com.priverio.core.utility;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

/**
 * Follows the process's life cycle: the app is in the background from its last activity's stop
 * until an activity starts again.
 */
public class BackgroundDetectorImpl implements BackgroundDetector, DefaultLifecycleObserver {

    private volatile boolean mInBackground = true;

    public BackgroundDetectorImpl() {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @Override
    public boolean isInBackground() {
        return mInBackground;
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        mInBackground = false;
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        mInBackground = true;
    }
}
