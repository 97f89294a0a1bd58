/*
 * Contract for components set up with an Android Context that then supply OkHttp network
 * interceptors.
 */
package com.priverio.core.network.interceptors;

import android.content.Context;

import java.util.List;

import okhttp3.Interceptor;

public interface ExtendedInterceptor {
    void init(Context context);
    List<Interceptor> getNetworkInterceptors();
}
