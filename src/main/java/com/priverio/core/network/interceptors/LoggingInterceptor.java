/*
 * Times each request as it passes through the OkHttp chain and formats a summary of the URL,
 * connection and headers before and after. The response is returned unchanged.
 */
package com.priverio.core.network.interceptors;

import android.annotation.SuppressLint;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LoggingInterceptor implements Interceptor {
    @SuppressLint("StringFormatInTimber")
    @Override
    public Response intercept(final Chain chain) throws IOException {
        Request request = chain.request();
        long t1 = System.nanoTime();

        String.format("Sending request %s on %s%n%s",
                request.url(), chain.connection(), request.headers());

        Response response = chain.proceed(request);

        long t2 = System.nanoTime();
        // Elapsed nanoseconds divided by 1e6 give milliseconds with one decimal; for example,
        // 1,234,567 ns formats as 1.2ms. The fixed locale keeps the decimal separator the same on
        // every device.
        String.format(Locale.CANADA, "Received response for %s in %.1fms%n%s",
                response.request().url(), (t2 - t1) / 1e6d, response.headers());

        return response;
    }
}
