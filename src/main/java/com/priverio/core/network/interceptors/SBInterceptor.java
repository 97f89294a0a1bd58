/*
 * Base for OkHttp interceptors that act only on the environment's host; subclasses implement
 * intercept and call isApiRequest to decide.
 */
package com.priverio.core.network.interceptors;

import com.priverio.rest.network.SBEnvironment;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public abstract class SBInterceptor implements Interceptor {
    private SBEnvironment mEnvironment;

    public SBInterceptor(final SBEnvironment environment) {
        mEnvironment = environment;
    }

    @Override
    public abstract Response intercept(Chain chain) throws IOException;

    public boolean isApiRequest(final Request request) {
        final HttpUrl url = request.url();
        // This is a substring test: any request host contained in the configured host name counts
        // as an API request.
        return mEnvironment.getHostName().contains(url.host());
    }
}
