/*
 * Fills AnalyticsTrackerImplProvider's package-private context field. injectMembers pulls one
 * Context from the supplied Provider on each call and passes it to the static injectContext, which
 * assigns it directly. create is a factory equivalent to the constructor. The provider's get
 * depends on this running first, because context starts out null.
 */
package com.priverio.core.analytic;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnalyticsTrackerImplProvider_MembersInjector implements MembersInjector<AnalyticsTrackerImplProvider> {
    private final Provider<Context> contextProvider;

    public AnalyticsTrackerImplProvider_MembersInjector(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static MembersInjector<AnalyticsTrackerImplProvider> create(Provider<Context> contextProvider) {
        return new AnalyticsTrackerImplProvider_MembersInjector(contextProvider);
    }

    @Override
    public void injectMembers(AnalyticsTrackerImplProvider instance) {
        injectContext(instance, contextProvider.get());
    }

    public static void injectContext(AnalyticsTrackerImplProvider instance, Context context) {
        instance.context = context;
    }
}
