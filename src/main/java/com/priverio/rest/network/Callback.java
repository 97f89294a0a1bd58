package com.priverio.rest.network;

import com.priverio.rest.SBError;

/**
 * Gets a 2xx answer in onResponse; every other outcome in onFailure.
 */
public interface Callback<T> {
    void onResponse(HttpResponse<T> response);

    void onFailure(SBError error);

    /** True when the answer is to be handed over on the UI thread rather than the network thread. */
    default boolean runOnUiThread() {
        return false;
    }
}
