/*
 * Adds a bearer token to requests bound for the configured API host, and renews the token once
 * when the server answers 401. intercept sends API requests to interceptApiRequest. That method
 * takes the token from the session store, or asks tryRefresh for one when none is stored, and
 * sends the request with the header built by addSessionToken. tryRefresh locks the token provider
 * and then the session store, so only one thread at a time renews the token and the others pick up
 * its result from the store. Requests to other hosts pass through untouched.
 */
package com.priverio.core.network.interceptors;

import com.priverio.core.persistence.session.SessionStore;
import com.priverio.rest.network.SBEnvironment;
import com.priverio.tokenprovider.TokenProvider;

import util.TextChecks;
import logging.AppLogger;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.concurrent.CountDownLatch;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class BearerInterceptor extends SBInterceptor {
    private final AppLogger.Logger logger = AppLogger.get();

    private static String AUTHORIZATION_HEADER = "Authorization";
    private static String AUTHORIZATION_BEARER = "Bearer ";
    /**
     * Shared with the provider callbacks in tryRefresh, which write the new token here; it is also
     * one of the two objects tryRefresh locks.
     */
    private final SessionStore mSessionStore;
    private final TokenProvider mTokenProvider;

    public BearerInterceptor(final SBEnvironment environment, final SessionStore sessionStore, final TokenProvider tokenProvider) {
        super(environment);
        mSessionStore = sessionStore;
        // mTokenProvider is never null after construction: a null argument is replaced by
        // StubTokenProvider.
        if (tokenProvider == null) {
            mTokenProvider = new StubTokenProvider();
        } else {
            mTokenProvider = tokenProvider;
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request request = chain.request();
        if (isApiRequest(request)) {
            return interceptApiRequest(chain, request);
        }
        return chain.proceed(request);
    }

    private Response interceptApiRequest(final Chain chain, final Request request) throws IOException {
        String headerString = request.header(AUTHORIZATION_HEADER);
        // A request that already carries an Authorization header is sent as is, so no token is
        // fetched or refreshed for it.
        if (headerString != null) {
            logger.debug("request already has auth header ignoring");
            return chain.proceed(request);
        }

        String userName = mSessionStore.getUserIdentifier();

        String accessToken = mSessionStore.getAccessToken();
        // With no stored token, a refresh is tried before sending. Passing null as the old token
        // means any non-null token found in the store is taken as fresh.
        if (TextChecks.isEmpty(accessToken)) {
            logger.debug("No stored token found to use on first attempt");
            accessToken = tryRefresh(null, userName);
            if (TextChecks.isEmpty(accessToken)) {
                logger.debug("Unable to refresh first attempt");
                // The network is never called on this path: a made-up 401 with a plain-text body
                // goes back, so the caller sees the same code as a server refusal.
                return new Response.Builder()
                        .code(HttpURLConnection.HTTP_UNAUTHORIZED)
                        .request(request)
                        .protocol(Protocol.HTTP_1_0)
                        .message("No Auth token")
                        .body(ResponseBody.create(MediaType.parse("text/plain"), "No Auth token"))
                        .build();
            }
        }

        Response response = chain.proceed(addSessionToken(request, accessToken));
        // Only one retry is made. Trace: stored token A gets a 401, tryRefresh(A) obtains B from
        // the provider, the first response is closed and the request is resent with "Bearer B". A
        // second 401 is returned as it is.
        if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            logger.debug("Got HTTP_UNAUTHORIZED on request %s", response.request().url());
            String newAccessToken = tryRefresh(accessToken, userName);
            if (TextChecks.isEmpty(newAccessToken)) {
                logger.debug("Failed to refresh token");
                // The 401 response is closed on both paths before it is dropped, which releases
                // its body and connection.
                response.close();
                return new Response.Builder()
                        .code(HttpURLConnection.HTTP_UNAUTHORIZED)
                        .request(request)
                        .protocol(Protocol.HTTP_1_0)
                        .message("Failed to refresh token")
                        .body(ResponseBody.create(MediaType.parse("text/plain"), "Failed to refresh token"))
                        .build();

            }
            response.close();
            logger.debug("Got new token retrying request");
            response = chain.proceed(addSessionToken(request, newAccessToken));
            if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                logger.debug("Got HTTP_UNAUTHORIZED for the new token");
            }
        }

        return response;
    }

    /**
     * Returns either a token another thread already stored or one from the provider, and null or
     * empty when none could be had.
     */
    private String tryRefresh(final String accessToken, final String userName) {
        logger.debug("Attempting refresh");
        // Locks are taken provider first, then session store; code elsewhere that took both in the
        // other order could deadlock against this block.
        synchronized (mTokenProvider) {
            logger.debug("locked mTokenProvider");
            synchronized (mSessionStore) {
                logger.debug("locked mSessionStore");
                final CountDownLatch latch = new CountDownLatch(1);
                final String newAccessToken = mSessionStore.getAccessToken();
                // Second check under the lock: if the store now holds a token other than the one
                // that failed, another thread has already renewed it. Example: two threads fail
                // with A; the first stores B, the second finds B, which differs from A, and
                // returns B without calling the provider.
                if ((newAccessToken != null && !newAccessToken.equals(accessToken))) {
                    logger.debug("Already refreshed on some other thread");
                    return newAccessToken;
                }

                logger.debug("calling mToknProvider.provideTokenReplacement");
                // The provider may answer on another thread. Both callbacks write the store before
                // counting down, so the read after await sees the outcome. If the provider answers
                // synchronously, the latch is already at zero and await returns at once.
                mTokenProvider.provideTokenReplacement(accessToken, userName, new TokenProvider.OnTokenProviderListener() {
                    @Override
                    public void onTokenProvided(final String token) {
                        logger.debug("provideTokenReplacement produced a new token");
                        mSessionStore.setAccessToken(token);
                        latch.countDown();
                    }

                    @Override
                    public void onFailed(final String error) {
                        logger.debug("provideTokenReplacement produced no token");
                        // Clearing the stored token on failure makes the read below return no
                        // token, which the caller turns into a 401.
                        mSessionStore.setAccessToken(null);
                        latch.countDown();
                    }
                });

                try {
                    // This call blocks with both locks held until a callback fires, so any other
                    // thread that needs a refresh waits here as well.
                    latch.await();
                } catch (InterruptedException e) {
                }
                return mSessionStore.getAccessToken();
            }
        }
    }

    /**
     * Builds a copy of the request with any existing Authorization header removed and "Bearer "
     * plus the token set; the original request object is not modified.
     */
    private Request addSessionToken(final Request paramRequest, final String token) {
        return paramRequest.newBuilder()
                .removeHeader(AUTHORIZATION_HEADER)
                .header(AUTHORIZATION_HEADER, AUTHORIZATION_BEARER + token)
                .build();
    }

    /**
     * Fallback used when no provider is given; it answers at once with a constant token, so every
     * refresh through it succeeds.
     */
    public static class StubTokenProvider implements TokenProvider {
        @Override
        public void provideTokenReplacement(final String accessToken, final String userName, final OnTokenProviderListener onTokenProviderListener) {
            onTokenProviderListener.onTokenProvided("this is a new token");
        }
    }
}
