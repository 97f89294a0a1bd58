package com.priverio.rest.network;

/**
 * Whether the network clients pin the environment's certificates.
 */
public class SSLPinning {
    private final boolean enabled;

    public SSLPinning(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
