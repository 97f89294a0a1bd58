package com.priverio.core.network.interceptors;

import com.priverio.core.persistence.session.SessionStore;
import com.priverio.rest.network.SBEnvironment;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Tells the API the device's language ("en-CA", the form of the API's locale codes) on each API
 * request that does not name one already.
 */
public class LocaleInterceptor extends SBInterceptor {
    private static final String ACCEPT_LANGUAGE_HEADER = "Accept-Language";

    public LocaleInterceptor(final SBEnvironment environment, final SessionStore sessionStore) {
        super(environment);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request request = chain.request();
        if (!isApiRequest(request) || request.header(ACCEPT_LANGUAGE_HEADER) != null) {
            return chain.proceed(request);
        }
        final Locale locale = Locale.getDefault();
        return chain.proceed(request.newBuilder()
                .header(ACCEPT_LANGUAGE_HEADER, locale.getLanguage() + "-" + locale.getCountry())
                .build());
    }
}
