/*
 * Fans analytics events out to registered listeners and attaches app-wide super attributes to
 * every call. The constructor fills those attributes from the application's package info and the
 * Android API level, and addSuperProperty extends them later. trackEvent passes that same map
 * instance to each listener together with the per-event attributes.
 */
package com.priverio.core.analytic;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class AnalyticsTrackerImpl implements AnalyticsTracker {

    /**
     * A concurrent queue lets listeners be added or removed while trackEvent iterates. Iteration
     * is weakly consistent, so a listener added mid-loop may or may not see that event.
     */
    private Queue<OnTrackEventListener> mTrackers = new ConcurrentLinkedQueue<>();
    private Map<String, Object> mSuperAttributes = new HashMap<>();

    public AnalyticsTrackerImpl(Context context) {
        Context lAppContext = context.getApplicationContext();
        mSuperAttributes = buildSuperAttributes(lAppContext);
    }

    /**
     * Writes into the existing mSuperAttributes map and returns it, so the constructor's
     * assignment keeps the same instance.
     */
    private Map<String, Object> buildSuperAttributes(Context context) {

        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            mSuperAttributes.put("packageName", packageInfo.packageName);
            mSuperAttributes.put("versionCode", packageInfo.versionCode);
            mSuperAttributes.put("versionName", packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
        }
        mSuperAttributes.put("apiVersion", Build.VERSION.SDK_INT);

        return mSuperAttributes;
    }

    @Override
    public void addSuperProperty(String key, Object value) {
        mSuperAttributes.put(key, value);
    }

    @Override
    public void removeTracker(OnTrackEventListener tracker) {
        if (mTrackers.contains(tracker)) {
            tracker.onDestroy();
            mTrackers.remove(tracker);
        }
    }

    @Override
    public void clear() {
        // Unlike removeTracker, this drops every listener without calling onDestroy.
        mTrackers.clear();
    }

    @Override
    public void addTracker(OnTrackEventListener tracker) {
        // Duplicates are found by equals through contains, so adding the same listener twice keeps
        // one entry.
        if (!mTrackers.contains(tracker)) {
            mTrackers.add(tracker);
        }
    }

    @Override
    public void trackEvent(AnalyticsEvent event) {
        // In this case listeners receive the immutable empty map as attributes and must not modify
        // it.
        trackEvent(event, Collections.EMPTY_MAP);
    }

    @Override
    public void trackEvent(AnalyticsEvent event, Map<String, Object> attributes) {
        for (OnTrackEventListener tracker : mTrackers) {
            tracker.trackEvent(event, attributes, mSuperAttributes);
        }
    }
}
