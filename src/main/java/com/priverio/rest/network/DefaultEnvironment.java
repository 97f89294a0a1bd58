package com.priverio.rest.network;

import java.net.URI;
import java.util.Collections;
import java.util.List;

/**
 * The receipts back ends the SDK knows. Each reads its base URL from a system property, so the
 * address is a setting; it holds no certificate pins.
 */
public enum DefaultEnvironment implements SBEnvironment {
    SANDBOX("receipts.base_url", "http://localhost:8086/");

    private final String property;
    private final String defaultUrl;

    DefaultEnvironment(String property, String defaultUrl) {
        this.property = property;
        this.defaultUrl = defaultUrl;
    }

    @Override
    public String getBaseUrl() {
        return System.getProperty(property, defaultUrl);
    }

    @Override
    public String getHostName() {
        return URI.create(getBaseUrl()).getHost();
    }

    @Override
    public List<String> getCertificatePins() {
        return Collections.emptyList();
    }
}
