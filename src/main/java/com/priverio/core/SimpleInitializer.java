package com.priverio.core;

import com.priverio.rest.network.DefaultEnvironment;
import com.priverio.tokenprovider.TokenProvider;

/**
 * What the SDK needs to initialize again after the process was killed (see RestorableInitializer).
 */
public interface SimpleInitializer {

    DefaultEnvironment getDefaultEnvironment();

    boolean isCertificatePinningEnabled();

    String getUserIdentifier();

    TokenProvider getTokenProvider();
}
