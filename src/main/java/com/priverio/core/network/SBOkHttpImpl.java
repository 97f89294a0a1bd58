/*
 * Hands out four stored OkHttpClient instances, each copied from one base client that holds the
 * disk cache and, when pinning is enabled, the environment's certificate pins. Every public method
 * is synchronized on this object, so the base client and each derived client are built at most
 * once, even when first calls race. build() copies the base client, sets all three timeouts to one
 * value and appends the interceptors chosen by the public flag.
 */
package com.priverio.core.network;

import android.content.Context;

import com.priverio.rest.network.SBEnvironment;
import com.priverio.rest.network.SSLPinning;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CertificatePinner;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.internal.io.FileSystem;

/**
 * Builds the SDK's HTTP clients on first use: the private ones (with the authenticating
 * interceptors) for the default, long and long-polling timeouts, and the public one. They share one
 * dispatcher, so cancelAllRequests stops the calls of all of them.
 */
public class SBOkHttpImpl implements SBOkHttp {

    private static final String CACHE_DIRECTORY = "sensibill";
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, the most the HTTP response cache may hold on disk
     * before OkHttp evicts entries.
     */
    private static final long CACHE_SIZE = 10L * 1024 * 1024;

    private final FileSystem mFileSystem;
    private final NetworkPolicy mNetworkPolicy;
    private final InterceptorsProvider mInterceptorsProvider;
    private final SBEnvironment mEnvironment;
    private final SSLPinning mCertificatePinning;

    /**
     * Never returned to callers. It only holds the cache, pinner and dispatcher that the four
     * clients below copy, and cancelAllRequests reaches their calls through it.
     */
    private OkHttpClient mBaseClient;
    private OkHttpClient mPrivateClient;
    private OkHttpClient mPrivateLongTimeoutClient;
    private OkHttpClient mPrivateLongPollingClient;
    private OkHttpClient mPublicClient;

    public SBOkHttpImpl(final FileSystem fileSystem, final NetworkPolicy networkPolicy, final InterceptorsProvider interceptorsProvider,
                        final SBEnvironment environment, final SSLPinning certificatePinning) {
        mFileSystem = fileSystem;
        mNetworkPolicy = networkPolicy;
        mInterceptorsProvider = interceptorsProvider;
        mEnvironment = environment;
        mCertificatePinning = certificatePinning;
    }

    @Override
    public synchronized OkHttpClient getPrivateOkHttpClient(final Context applicationContext) {
        // The Context and timeout matter only on the first call; later calls return the stored
        // client even if the policy's timeout has since changed.
        if (mPrivateClient == null) {
            mPrivateClient = build(applicationContext, false, mNetworkPolicy.getDefaultTimeout());
        }
        return mPrivateClient;
    }

    @Override
    public synchronized OkHttpClient getPrivateLongTimeoutOkHttpClient(final Context applicationContext) {
        if (mPrivateLongTimeoutClient == null) {
            mPrivateLongTimeoutClient = build(applicationContext, false, mNetworkPolicy.getLongTimeout());
        }
        return mPrivateLongTimeoutClient;
    }

    @Override
    public synchronized OkHttpClient getPrivateLongPullingOkHttpClient(final Context applicationContext) {
        if (mPrivateLongPollingClient == null) {
            mPrivateLongPollingClient = build(applicationContext, false, mNetworkPolicy.getLongPollingTimeout());
        }
        return mPrivateLongPollingClient;
    }

    @Override
    public synchronized OkHttpClient getPublicOkHttpClient(final Context applicationContext) {
        if (mPublicClient == null) {
            mPublicClient = build(applicationContext, true, mNetworkPolicy.getDefaultTimeout());
        }
        return mPublicClient;
    }

    @Override
    public synchronized void cancelAllRequests() {
        // Before any client has been built there is nothing to cancel, so this does nothing.
        if (mBaseClient != null) {
            mBaseClient.dispatcher().cancelAll();
        }
    }

    private OkHttpClient baseClient(final Context applicationContext) {
        // Reached only through build(), which runs only inside the synchronized getters, so this
        // check needs no lock of its own. The Context of the very first call fixes the cache
        // folder for all clients.
        if (mBaseClient == null) {
            final OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .cache(new Cache(new File(applicationContext.getCacheDir(), CACHE_DIRECTORY), CACHE_SIZE, mFileSystem));
            if (mCertificatePinning.isEnabled()) {
                final CertificatePinner.Builder pinner = new CertificatePinner.Builder();
                // Each pin is bound to the environment's single host name. Other hosts get no
                // pins, and an empty pin list adds none.
                for (String pin : mEnvironment.getCertificatePins()) {
                    pinner.add(mEnvironment.getHostName(), pin);
                }
                builder.certificatePinner(pinner.build());
            }
            mBaseClient = builder.build();
        }
        return mBaseClient;
    }

    private OkHttpClient build(final Context applicationContext, final boolean isPublic, final long timeoutMillis) {
        // newBuilder copies the base client's cache, pinner and dispatcher, so derived clients
        // differ only in timeouts and interceptors. A timeout of 30000 gives 30 s for connect,
        // read and write alike.
        final OkHttpClient.Builder builder = baseClient(applicationContext).newBuilder()
                .connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMillis, TimeUnit.MILLISECONDS);
        // Application interceptors run once per call, before OkHttp's retry, redirect and cache
        // handling; network interceptors run for each request actually sent and are skipped on
        // cache hits.
        for (Interceptor interceptor : mInterceptorsProvider.getApplicationInterceptors(isPublic)) {
            builder.addInterceptor(interceptor);
        }
        for (Interceptor interceptor : mInterceptorsProvider.getNetworkInterceptors(isPublic)) {
            builder.addNetworkInterceptor(interceptor);
        }
        return builder.build();
    }
}
