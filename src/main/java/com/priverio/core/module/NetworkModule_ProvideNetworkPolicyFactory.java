/*
 * Supplies a NetworkPolicy by passing a Context from its provider to
 * NetworkModule.provideNetworkPolicy, which builds a DefaultNetworkPolicy. Each get() fetches the
 * Context and builds a new policy, and nothing is kept between calls.
 */
package com.priverio.core.module;

import dagger.internal.Preconditions;

import android.content.Context;

import com.priverio.core.network.NetworkPolicy;

import javax.inject.Provider;

public final class NetworkModule_ProvideNetworkPolicyFactory implements Provider<NetworkPolicy> {
    private final NetworkModule module;
    private final Provider<Context> contextProvider;

    public NetworkModule_ProvideNetworkPolicyFactory(NetworkModule module, Provider<Context> contextProvider) {

        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public NetworkPolicy get() {
        return provideNetworkPolicy(module, contextProvider.get());
    }

    public static NetworkModule_ProvideNetworkPolicyFactory create(NetworkModule module, Provider<Context> contextProvider) {

        return new NetworkModule_ProvideNetworkPolicyFactory(module, contextProvider);
    }

    public static NetworkPolicy provideNetworkPolicy(NetworkModule instance, Context context) {

        NetworkPolicy policy = instance.provideNetworkPolicy(context);
        // Dagger's checkNotNull throws NullPointerException on a null policy, so callers of get()
        // never see null.
        Preconditions.checkNotNull(policy);
        return policy;
    }
}
