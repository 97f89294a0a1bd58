/*
 * Adapts the module's providesRetrofitBuilder to a Provider. Every get() resolves the context and
 * environment providers and returns whatever builder the module makes for them, holding on to
 * none.
 */
package com.priverio.core.module;

import dagger.internal.Preconditions;

import android.content.Context;

import com.priverio.rest.network.SBEnvironment;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Hands out the Retrofit builder with the environment's base URL, the Gson converter and the call adapter.
 */
public final class NetworkModule_ProvidesRetrofitBuilderFactory implements Provider<Retrofit.Builder> {
    private final NetworkModule module;
    private final Provider<Context> contextProvider;
    private final Provider<SBEnvironment> environmentProvider;

    public NetworkModule_ProvidesRetrofitBuilderFactory(NetworkModule module, Provider<Context> contextProvider, Provider<SBEnvironment> environmentProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.environmentProvider = environmentProvider;
    }

    @Override
    public Retrofit.Builder get() {
        // Nothing here keeps the builder, so whether two callers share one depends only on the
        // module method.
        return providesRetrofitBuilder(module, contextProvider.get(), environmentProvider.get());
    }

    /**
     * Builds the factory without resolving either provider.
     */
    public static NetworkModule_ProvidesRetrofitBuilderFactory create(NetworkModule module, Provider<Context> contextProvider, Provider<SBEnvironment> environmentProvider) {
        return new NetworkModule_ProvidesRetrofitBuilderFactory(module, contextProvider, environmentProvider);
    }

    public static Retrofit.Builder providesRetrofitBuilder(NetworkModule instance, Context context, SBEnvironment environment) {
        Retrofit.Builder builder = instance.providesRetrofitBuilder(context, environment);
        // A null builder from the module becomes a NullPointerException here instead of reaching
        // callers.
        Preconditions.checkNotNull(builder);
        return builder;
    }
}
