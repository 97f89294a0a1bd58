package com.priverio.core.network;

import android.content.Context;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.priverio.core.network.interceptors.BearerInterceptor;
import com.priverio.core.network.interceptors.DefaultExtendedInterceptor;
import com.priverio.core.network.interceptors.ExtendedInterceptor;
import com.priverio.core.network.interceptors.LocaleInterceptor;
import com.priverio.core.network.interceptors.LoggingInterceptor;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.rest.network.SBEnvironment;
import com.priverio.tokenprovider.TokenProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * This defines an interception mechanism for OkHttpClient
 */
public class InterceptorsProviderImpl implements InterceptorsProvider {
    /**
     * Each call builds a new list, so every client receives interceptor instances and a mutable
     * list of its own.
     */
    private SBEnvironment mEnvironment;
    private SessionStore mSessionStore;
    private NetworkPolicy mNetworkPolicy;
    private ExtendedInterceptor mExtendedInterceptor;
    private final TokenProvider mTokenProvider;

    public InterceptorsProviderImpl(final Context applicationContext, final SBEnvironment environment, final SessionStore sessionStore, final NetworkPolicy networkPolicy, final TokenProvider tokenProvider) {
        mEnvironment = environment;
        mSessionStore = sessionStore;
        mNetworkPolicy = networkPolicy;
        mExtendedInterceptor = new DefaultExtendedInterceptor();
        mTokenProvider = tokenProvider;
    }

    /**
     * This defines an interception mechanism for OkHttpClient
     *
     * @param isPublic To indicate if the interceptors are for a public client
     * @return The interceptors that suit the specified type
     */
    @Override
    public List<Interceptor> getNetworkInterceptors(final boolean isPublic) {
        // Network interceptors are the same for public and private clients; isPublic is not
        // consulted here.
        final List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(new StethoInterceptor());
        // The user agent is read once, when the list is built, so a client keeps that string for
        // as long as it exists.
        interceptors.add(new UserAgentInterceptor(mNetworkPolicy.getUserAgent()));
        return interceptors;
    }

    /**
     * This defines an interception mechanism for OkHttpClient
     *
     * @param isPublic To indicate if the interceptors are for a public client
     * @return The interceptors that suit the specified type
     */
    @Override
    public List<Interceptor> getApplicationInterceptors(final boolean isPublic) {
        final List<Interceptor> interceptors = new ArrayList<>();
        // Only private clients get the locale and bearer interceptors, so public requests carry no
        // token. OkHttp runs application interceptors in list order, so logging comes last and
        // sees the request after these two have run.
        if (!isPublic) { // Add private interceptors like authentication
            interceptors.add(new LocaleInterceptor(mEnvironment, mSessionStore));
            interceptors.add(new BearerInterceptor(mEnvironment, mSessionStore, mTokenProvider));
        }
        interceptors.add(new LoggingInterceptor());
        return interceptors;
    }

    /**
     * This is the interceptor for user-agent
     */
    public static final class UserAgentInterceptor implements Interceptor {
        private String mUserAgent;

        /**
         * The constructor is private, so only the enclosing provider creates this interceptor.
         */
        private UserAgentInterceptor(String strUserAgent) {
            mUserAgent = strUserAgent;
        }

        @Override
        public Response intercept(final Chain chain) throws IOException {
            final Request originalRequest = chain.request();
            final Request.Builder pBuilder = originalRequest.newBuilder();
            // OkHttp adds its own User-Agent before network interceptors run. Removing it first
            // leaves exactly one header; addHeader alone would send two.
            pBuilder.removeHeader("User-Agent");
            pBuilder.addHeader("User-Agent", mUserAgent);
            return chain.proceed(pBuilder.build());
        }
    }
}
