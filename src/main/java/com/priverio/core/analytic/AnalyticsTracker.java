package com.priverio.core.analytic;

import java.util.Map;

/**
 * Hands the SDK's analytics events to the registered trackers.
 */
public interface AnalyticsTracker {

    void addSuperProperty(String key, Object value);

    void addTracker(OnTrackEventListener tracker);

    void removeTracker(OnTrackEventListener tracker);

    void clear();

    void trackEvent(AnalyticsEvent event);

    void trackEvent(AnalyticsEvent event, Map<String, Object> attributes);
}
