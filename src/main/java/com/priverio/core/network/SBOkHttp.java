package com.priverio.core.network;

import android.content.Context;

import okhttp3.OkHttpClient;

/**
 * Picasso setup takes its clients from getPrivateOkHttpClient and getPublicOkHttpClient, passing a
 * Context on each call, and builds a new Picasso each time.
 */
public interface SBOkHttp {
    /**
     * This function will provide an OkHttp client configured for Session usage
     *
     * @return The personalized client
     */
    OkHttpClient getPrivateOkHttpClient(Context applicationContext);

    /**
     * This function will provide an OkHttp client configured for Long timeout usage
     *
     * @return The personalized client
     */
    OkHttpClient getPrivateLongTimeoutOkHttpClient(Context applicationContext);

    /**
     * This function will provide an OkHttp client configured for Long polling timeout usage
     *
     * @return The personalized client
     */
    OkHttpClient getPrivateLongPullingOkHttpClient(Context applicationContext);

    /**
     * This function will provide an OkHttp client configured for public usage and no authentication
     *
     * @return The personalized client
     */
    OkHttpClient getPublicOkHttpClient(Context applicationContext);

    /**
     * This function will cancel all request ran from OkHttpClient
     */
    void cancelAllRequests();
}
