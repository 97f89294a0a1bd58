/*
 * Supplies the SBEnvironment that NetworkModule received in its constructor; each get() rereads it
 * through providesEnvironment(). A null environment makes get() throw NullPointerException instead
 * of returning null.
 */
package com.priverio.core.module;

import dagger.internal.Preconditions;

import com.priverio.rest.network.SBEnvironment;

import javax.inject.Provider;

public final class NetworkModule_ProvidesEnvironmentFactory implements Provider<SBEnvironment> {
    private final NetworkModule module;

    public NetworkModule_ProvidesEnvironmentFactory(NetworkModule module) {
        this.module = module;
    }

    @Override
    public SBEnvironment get() {
        return providesEnvironment(module);
    }

    public static NetworkModule_ProvidesEnvironmentFactory create(NetworkModule module) {
        return new NetworkModule_ProvidesEnvironmentFactory(module);
    }

    public static SBEnvironment providesEnvironment(NetworkModule instance) {
        SBEnvironment environment = instance.providesEnvironment();
        // Dagger's checkNotNull throws NullPointerException, so a missing environment fails here
        // rather than later in the Retrofit builder.
        Preconditions.checkNotNull(environment);
        return environment;
    }
}
