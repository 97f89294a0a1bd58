package com.priverio.core.analytic;

import android.content.Context;

import bg.a_2;

public final class AnalyticsTrackerImplProvider_MembersInjector implements a_2<AnalyticsTrackerImplProvider> {
    private final mg.a_2<Context> contextProvider;

    public AnalyticsTrackerImplProvider_MembersInjector(mg.a_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static a_2<AnalyticsTrackerImplProvider> create(mg.a_2<Context> contextProvider) {
        return new AnalyticsTrackerImplProvider_MembersInjector(contextProvider);
    }

    @Override
    public void injectMembers(AnalyticsTrackerImplProvider instance) {
        // Each injection asks the provider for a context and overwrites any context set earlier.
        injectContext(instance, contextProvider.get());
    }

    /**
     * Writes the package-private field directly. No null check is made.
     */
    public static void injectContext(AnalyticsTrackerImplProvider instance, Context context) {
        instance.context = context;
    }
}
