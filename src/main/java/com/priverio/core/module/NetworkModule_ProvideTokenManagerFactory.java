package com.priverio.core.module;

import com.priverio.core.tokenmanager.TokenManager;

import javax.inject.Provider;

/**
 * This is the only factory here whose result skips Preconditions.checkNotNull. A null TokenManager
 * given to NetworkModule is returned as is.
 */
public final class NetworkModule_ProvideTokenManagerFactory implements Provider<TokenManager> {
    private final NetworkModule module;

    public NetworkModule_ProvideTokenManagerFactory(NetworkModule module) {
        this.module = module;
    }

    @Override
    public TokenManager get() {
        return provideTokenManager(module);
    }

    public static NetworkModule_ProvideTokenManagerFactory create(NetworkModule module) {
        return new NetworkModule_ProvideTokenManagerFactory(module);
    }

    public static TokenManager provideTokenManager(NetworkModule instance) {
        return instance.provideTokenManager();
    }
}
