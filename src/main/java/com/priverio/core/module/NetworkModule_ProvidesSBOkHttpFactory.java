/*
 * Adapts the module's providesSBOkHttp to a Provider. get() resolves file system, network policy,
 * interceptors, environment and pinning setting, passes them to the module in that order, and
 * rejects a null result. The factory holds only providers, so construction and create() do no
 * work, and each get() does it all again.
 */
package com.priverio.core.module;

import dagger.internal.Preconditions;

import com.priverio.core.network.InterceptorsProvider;
import com.priverio.core.network.NetworkPolicy;
import com.priverio.core.network.SBOkHttp;
import com.priverio.rest.network.SBEnvironment;
import com.priverio.rest.network.SSLPinning;

import javax.inject.Provider;

import okhttp3.internal.io.FileSystem;

/**
 * Hands out the SDK's HTTP clients, built over the file system, network policy, interceptors,
 * environment and pinning setting.
 */
public final class NetworkModule_ProvidesSBOkHttpFactory implements Provider<SBOkHttp> {
    private final NetworkModule module;
    private final Provider<FileSystem> fileSystemProvider;
    private final Provider<NetworkPolicy> networkPolicyProvider;
    private final Provider<InterceptorsProvider> interceptorsProvider;
    private final Provider<SBEnvironment> environmentProvider;
    /**
     * The pinning setting arrives as an SSLPinning provider and is the last argument of the module
     * method.
     */
    private final Provider<SSLPinning> certificatePinningProvider;

    public NetworkModule_ProvidesSBOkHttpFactory(NetworkModule module, Provider<FileSystem> fileSystemProvider, Provider<NetworkPolicy> networkPolicyProvider,
                                                 Provider<InterceptorsProvider> interceptorsProvider, Provider<SBEnvironment> environmentProvider,
                                                 Provider<SSLPinning> certificatePinningProvider) {
        this.module = module;
        this.fileSystemProvider = fileSystemProvider;
        this.networkPolicyProvider = networkPolicyProvider;
        this.interceptorsProvider = interceptorsProvider;
        this.environmentProvider = environmentProvider;
        this.certificatePinningProvider = certificatePinningProvider;
    }

    @Override
    public SBOkHttp get() {
        // Java evaluates arguments left to right, so the five providers are resolved in argument
        // order on every call.
        return providesSBOkHttp(module, fileSystemProvider.get(), networkPolicyProvider.get(), interceptorsProvider.get(),
                environmentProvider.get(), certificatePinningProvider.get());
    }

    /**
     * Only stores the module and the five providers; nothing is built until get().
     */
    public static NetworkModule_ProvidesSBOkHttpFactory create(NetworkModule module, Provider<FileSystem> fileSystemProvider, Provider<NetworkPolicy> networkPolicyProvider,
                                                               Provider<InterceptorsProvider> interceptorsProvider, Provider<SBEnvironment> environmentProvider,
                                                               Provider<SSLPinning> certificatePinningProvider) {
        return new NetworkModule_ProvidesSBOkHttpFactory(module, fileSystemProvider, networkPolicyProvider, interceptorsProvider, environmentProvider,
                certificatePinningProvider);
    }

    /**
     * Lets a caller that already holds the five values skip the providers while keeping the same
     * null check.
     */
    public static SBOkHttp providesSBOkHttp(NetworkModule instance, FileSystem fileSystem, NetworkPolicy networkPolicy, InterceptorsProvider interceptorsProvider,
                                            SBEnvironment environment, SSLPinning certificatePinning) {
        SBOkHttp sbOkHttp = instance.providesSBOkHttp(fileSystem, networkPolicy, interceptorsProvider, environment, certificatePinning);
        // Throws NullPointerException when the module hands back null, so get() either returns a
        // client or fails.
        Preconditions.checkNotNull(sbOkHttp);
        return sbOkHttp;
    }
}
