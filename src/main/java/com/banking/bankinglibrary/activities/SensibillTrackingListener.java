/*
 * Forwards Sensibill analytics events to the app's tracker, reporting only the receipts page
 * loaded state and ignoring properties and metadata.
 */
package com.banking.bankinglibrary.activities;

import com.banking.bankinglibrary.analytics.IfsAppState;
import com.priverio.core.analytic.AnalyticsEvent;
import com.priverio.core.analytic.OnTrackEventListener;

import java.util.Map;

import analytics.AnalyticsTracker2;

public final class SensibillTrackingListener implements OnTrackEventListener {
    @Override
    public final void onDestroy() {
        // nothing to do
    }

    @Override
    public final void trackEvent(final AnalyticsEvent event,
                                 final Map<String, Object> properties,
                                 final Map<String, Object> metadata) {
        final String eventName = event != null ? event.getEventName() : null;
        // Matching ignores case, so "LOAD" also counts; a null event or name fails, because
        // equalsIgnoreCase(null) returns false.
        if ("load".equalsIgnoreCase(eventName)) {
            AnalyticsTracker2.trackState(IfsAppState.TRACK_RECEIPTS_PAGE_LOADED);
        }
    }
}
