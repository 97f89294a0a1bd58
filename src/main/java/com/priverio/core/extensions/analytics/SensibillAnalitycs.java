/*
 * Defines an analytics extension that also listens for tracked events and is an SBExtension;
 * implementers receive a Context and Retrofit through init and take per-tracker key/value
 * settings.
 */
package com.priverio.core.extensions.analytics;

import android.content.Context;

import com.priverio.core.analytic.OnTrackEventListener;
import com.priverio.core.extensions.SBExtension;

import retrofit2.Retrofit;

public interface SensibillAnalitycs extends OnTrackEventListener, SBExtension {

    String META_DATA = "com.priverio.extension.analytics";

    void setTrackerInfo(Integer trackerId, String key, String value);
    void init(Context context, Retrofit retrofit);

}
