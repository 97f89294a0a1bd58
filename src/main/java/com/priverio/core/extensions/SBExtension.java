package com.priverio.core.extensions;

/** An optional plug-in of the SDK, found through the host's manifest meta-data; a stub stands in when none is. */
public interface SBExtension {
    boolean isStub();
}
