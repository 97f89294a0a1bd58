/*
 * Supplies the SSLPinning value that NetworkModule received in its constructor, reading it through
 * isCertificatePinningEnabled() on every get(). No other dependency is involved, and the shown
 * module never reassigns the field, so every call yields the same object. A null value makes get()
 * throw NullPointerException.
 */
package com.priverio.core.module;

import dagger.internal.Preconditions;

import com.priverio.rest.network.SSLPinning;

import javax.inject.Provider;

public final class NetworkModule_IsCertificatePinningEnabledFactory implements Provider<SSLPinning> {
    private final NetworkModule module;

    public NetworkModule_IsCertificatePinningEnabledFactory(NetworkModule module) {
        this.module = module;
    }

    @Override
    public SSLPinning get() {
        // Calls the module again on each request; nothing is stored in this factory.
        return isCertificatePinningEnabled(module);
    }

    public static NetworkModule_IsCertificatePinningEnabledFactory create(NetworkModule module) {
        return new NetworkModule_IsCertificatePinningEnabledFactory(module);
    }

    public static SSLPinning isCertificatePinningEnabled(NetworkModule instance) {
        SSLPinning certificatePinningEnabled = instance.isCertificatePinningEnabled();
        // The NetworkModule constructor does not check this value. This is the first place it
        // passes through Preconditions.checkNotNull.
        Preconditions.checkNotNull(certificatePinningEnabled);
        return certificatePinningEnabled;
    }
}
