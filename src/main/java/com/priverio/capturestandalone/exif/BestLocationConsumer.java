/*
 * Adapts BestLocationFinder's per-provider location handling to the Consumer interface. The
 * constructor captures one search's state: the collected locations list, the provider type, the
 * provider list, the finder and the result callback. Every accept call forwards that state
 * together with the received value to the static onProviderLocationResult, so all decisions are
 * made there.
 */
package com.priverio.capturestandalone.exif;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import kotlin.jvm.functions.Function1;

/**
 * Hands each received location back to {@link BestLocationFinder} together with the state of the current search.
 */
public final class BestLocationConsumer implements Consumer {
    public final List locations;
    public final BestLocationFinder.LocationProviderType locationProviderType;
    public final List providers;
    public final BestLocationFinder bestLocationFinder;
    public final Function1 callback;

    public BestLocationConsumer(final ArrayList locations, final BestLocationFinder.LocationProviderType locationProviderType, final ArrayList providers, final BestLocationFinder bestLocationFinder, final Function1 callback) {
        this.locations = locations;
        this.locationProviderType = locationProviderType;
        this.providers = providers;
        this.bestLocationFinder = bestLocationFinder;
        this.callback = callback;
    }

    @Override
    public final void accept(final Object o) {
        // The cast throws ClassCastException for any non-null value that is not a Location; null
        // passes through unchanged.
        BestLocationFinder.onProviderLocationResult(this.locations, this.locationProviderType, this.providers, this.bestLocationFinder, this.callback, (Location)o);
    }
}
