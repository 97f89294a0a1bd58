/*
 * Supplies a NetworkPresenter by wrapping the NetworkReachability from its provider in the
 * presenter that NetworkModule builds. This class does not hold the presenter, so each get()
 * creates a new one around whatever reachability object the provider returns.
 */
package com.priverio.core.module;

import dagger.internal.Preconditions;

import com.priverio.core.network.NetworkReachability;
import com.priverio.core.utility.NetworkPresenter;

import javax.inject.Provider;

public final class NetworkModule_ProvideNetworkPresenterFactory implements Provider<NetworkPresenter> {
    private final NetworkModule module;
    private final Provider<NetworkReachability> networkReachabilityProvider;

    public NetworkModule_ProvideNetworkPresenterFactory(NetworkModule module, Provider<NetworkReachability> networkReachabilityProvider) {

        this.module = module;
        this.networkReachabilityProvider = networkReachabilityProvider;
    }

    @Override
    public NetworkPresenter get() {
        // The reachability is taken from its provider; when that provider is
        // NetworkModule.providesNetworkReachability, the object has already been initialized with
        // a Context.
        return provideNetworkPresenter(module, networkReachabilityProvider.get());
    }

    public static NetworkModule_ProvideNetworkPresenterFactory create(NetworkModule module, Provider<NetworkReachability> networkReachabilityProvider) {

        return new NetworkModule_ProvideNetworkPresenterFactory(module, networkReachabilityProvider);
    }

    public static NetworkPresenter provideNetworkPresenter(NetworkModule instance, NetworkReachability networkReachability) {

        NetworkPresenter presenter = instance.provideNetworkPresenter(networkReachability);
        // A null presenter from the module causes NullPointerException here instead of being
        // returned.
        Preconditions.checkNotNull(presenter);
        return presenter;
    }
}
