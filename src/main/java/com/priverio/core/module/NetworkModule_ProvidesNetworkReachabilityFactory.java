/*
 * Adapts the module's providesNetworkReachability to a javax.inject Provider. Each get() pulls a
 * context and a background detector from their providers, asks the module for a reachability, and
 * fails if the module gives null.
 */
package com.priverio.core.module;

import dagger.internal.Preconditions;

import android.content.Context;

import com.priverio.core.network.NetworkReachability;
import com.priverio.core.utility.BackgroundDetector;

import javax.inject.Provider;

/**
 * Hands out the network reachability, already initialized with the context.
 */
public final class NetworkModule_ProvidesNetworkReachabilityFactory implements Provider<NetworkReachability> {
    private final NetworkModule module;
    private final Provider<Context> contextProvider;
    /**
     * Held as providers rather than values, so each get() resolves them at call time, not at
     * construction.
     */
    private final Provider<BackgroundDetector> backgroundDetectorProvider;

    public NetworkModule_ProvidesNetworkReachabilityFactory(NetworkModule module, Provider<Context> contextProvider, Provider<BackgroundDetector> backgroundDetectorProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.backgroundDetectorProvider = backgroundDetectorProvider;
    }

    @Override
    public NetworkReachability get() {
        return providesNetworkReachability(module, contextProvider.get(), backgroundDetectorProvider.get());
    }

    /**
     * Same as the constructor: the providers are only stored, so creating the factory builds
     * nothing.
     */
    public static NetworkModule_ProvidesNetworkReachabilityFactory create(NetworkModule module, Provider<Context> contextProvider, Provider<BackgroundDetector> backgroundDetectorProvider) {
        return new NetworkModule_ProvidesNetworkReachabilityFactory(module, contextProvider, backgroundDetectorProvider);
    }

    public static NetworkReachability providesNetworkReachability(NetworkModule instance, Context context, BackgroundDetector backgroundDetector) {
        NetworkReachability networkReachability = instance.providesNetworkReachability(context, backgroundDetector);
        // Dagger's checkNotNull throws NullPointerException when the module returns null, so get()
        // never hands out null.
        Preconditions.checkNotNull(networkReachability);
        return networkReachability;
    }
}
