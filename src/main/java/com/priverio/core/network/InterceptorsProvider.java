package com.priverio.core.network;

import java.util.List;

import okhttp3.Interceptor;

/**
 * This defines an interception mechanism for OkHttpClient
 */
public interface InterceptorsProvider {

    /**
     * This defines an interception mechanism for OkHttpClient
     *
     * @param isPublic To indicate if the interceptors are for a public client
     * @return The interceptors that suit the specified type
     */
    List<Interceptor> getNetworkInterceptors(final boolean isPublic);

    /**
     * This defines an interception mechanism for OkHttpClient
     *
     * @param isPublic To indicate if the interceptors are for a public client
     * @return The interceptors that suit the specified type
     */
    List<Interceptor> getApplicationInterceptors(final boolean isPublic);
}
