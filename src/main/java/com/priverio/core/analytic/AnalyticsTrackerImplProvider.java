/*
 * Each get builds a fresh AnalyticsTrackerImpl from the injected context, so the trackers it
 * returns don't share listener lists.
 */
package com.priverio.core.analytic;

import android.content.Context;

import javax.inject.Provider;

public class AnalyticsTrackerImplProvider implements Provider<AnalyticsTracker> {
    Context context;

    @Override
    public AnalyticsTracker get() {
        return new AnalyticsTrackerImpl(context);
    }
}
