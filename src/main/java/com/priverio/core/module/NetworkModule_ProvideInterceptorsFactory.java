/*
 * Supplies an InterceptorsProvider by collecting a Context, an SBEnvironment, a SessionStore, a
 * NetworkPolicy and a TokenManager from their providers and passing them to
 * NetworkModule.provideInterceptors. Each get() resolves all five again and builds a new
 * InterceptorsProviderImpl, and this class caches nothing. A null result from the module makes
 * get() throw NullPointerException. The dependencies themselves are not checked for null here.
 */
package com.priverio.core.module;

import dagger.internal.Preconditions;

import android.content.Context;

import com.priverio.core.network.InterceptorsProvider;
import com.priverio.core.network.NetworkPolicy;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.core.tokenmanager.TokenManager;
import com.priverio.rest.network.SBEnvironment;

import javax.inject.Provider;

public final class NetworkModule_ProvideInterceptorsFactory implements Provider<InterceptorsProvider> {
    private final NetworkModule module;
    private final Provider<Context> contextProvider;
    private final Provider<SBEnvironment> environmentProvider;
    private final Provider<SessionStore> sessionStoreProvider;
    private final Provider<NetworkPolicy> networkPolicyProvider;
    /**
     * When this is wired to the TokenManager factory, which returns the module's value without a
     * null check, a null TokenManager reaches InterceptorsProviderImpl unchanged.
     */
    private final Provider<TokenManager> tokenManagerProvider;

    public NetworkModule_ProvideInterceptorsFactory(NetworkModule module, Provider<Context> contextProvider, Provider<SBEnvironment> environmentProvider,
                                                    Provider<SessionStore> sessionStoreProvider, Provider<NetworkPolicy> networkPolicyProvider,
                                                    Provider<TokenManager> tokenManagerProvider) {

        this.module = module;
        this.contextProvider = contextProvider;
        this.environmentProvider = environmentProvider;
        this.sessionStoreProvider = sessionStoreProvider;
        this.networkPolicyProvider = networkPolicyProvider;
        this.tokenManagerProvider = tokenManagerProvider;
    }

    @Override
    public InterceptorsProvider get() {
        // Providers are asked in argument order, Context first and TokenManager last; an exception
        // from any of them stops the call before the module runs.
        return provideInterceptors(module, contextProvider.get(), environmentProvider.get(), sessionStoreProvider.get(), networkPolicyProvider.get(), tokenManagerProvider.get());
    }

    public static NetworkModule_ProvideInterceptorsFactory create(NetworkModule module, Provider<Context> contextProvider, Provider<SBEnvironment> environmentProvider,
                                                                  Provider<SessionStore> sessionStoreProvider, Provider<NetworkPolicy> networkPolicyProvider,
                                                                  Provider<TokenManager> tokenManagerProvider) {

        return new NetworkModule_ProvideInterceptorsFactory(module, contextProvider, environmentProvider, sessionStoreProvider, networkPolicyProvider, tokenManagerProvider);
    }

    public static InterceptorsProvider provideInterceptors(NetworkModule instance, Context context,
                                                           SBEnvironment environment, SessionStore sessionStore, NetworkPolicy networkPolicy, TokenManager tokenManager) {
        InterceptorsProvider provider = instance.provideInterceptors(context, environment, sessionStore, networkPolicy, tokenManager);
        // The result passes through Preconditions.checkNotNull.
        Preconditions.checkNotNull(provider);
        return provider;
    }
}
