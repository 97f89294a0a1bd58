package com.priverio.core.network.interceptors;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import okhttp3.Interceptor;

/**
 * The extended interceptor of a release build: it adds no network interceptor.
 */
public class DefaultExtendedInterceptor implements ExtendedInterceptor {

    @Override
    public void init(Context context) {
    }

    @Override
    public List<Interceptor> getNetworkInterceptors() {
        return Collections.emptyList();
    }
}
