/*
 * Adds an Authorization header carrying a fixed bearer token to each request before passing it
 * down the OkHttp chain.
 */
package com.priverio.transactionmatcher;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Sends a fixed access token with every request. */
class SimpleBearerInterceptor implements Interceptor {
    private final String token;

    SimpleBearerInterceptor(String token) {
        this.token = token;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any Authorization value already on the request rather than adding a
        // second one.
        return chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer " + token).build());
    }
}
