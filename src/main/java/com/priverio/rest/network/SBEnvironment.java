package com.priverio.rest.network;

import java.util.List;

/**
 * Where the receipts back end is: its base URL (ending in "/"), its host name and the certificate
 * pins for that host.
 */
public interface SBEnvironment {
    String getBaseUrl();

    String getHostName();

    List<String> getCertificatePins();
}
