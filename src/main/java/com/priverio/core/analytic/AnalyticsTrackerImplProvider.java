package com.priverio.core.analytic;

import android.content.Context;

import mg.a_2;

public class AnalyticsTrackerImplProvider implements a_2<AnalyticsTracker> {
    Context context;

    @Override
    public AnalyticsTracker get() {
        // Each call builds a new tracker. The context must be injected before the first call.
        return new AnalyticsTrackerImpl(context);
    }
}
