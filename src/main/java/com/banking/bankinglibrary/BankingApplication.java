/*
 * Sets up app-wide helpers when the process starts, and builds the Retrofit API for the crypto
 * back end on first request. onCreate stores the application as the helpers' context and then
 * initialises CryptoFactory. getNydigAPI builds one OkHttp client that attaches the session's
 * access token, and caches the resulting API for later calls.
 */
package com.banking.bankinglibrary;

import android.app.Application;

import com.banking.bankinglibrary.utils.Utils;
import com.banking.nydig.network.NydigAPIInterface;
import com.banking.nydig.network.net.NydigAPI;

import crypto.CryptoFactory;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;
import session.AppSession;

/**
 * The banking app: it makes the application context known to the app's helpers, and provides the crypto back
 * end's API (on the banking server, with the session's token).
 */
public class BankingApplication extends Application implements NydigAPIInterface {
    private NydigAPI nydigAPI;

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.appContext = this;
        CryptoFactory.init(this);
    }

    @Override
    public synchronized NydigAPI getNydigAPI() {
        // The method is synchronized, so concurrent first callers build a single instance, and
        // later calls return the cached one.
        if (nydigAPI == null) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
                // The token is read on each request rather than at build time, so a log-in or
                // log-out after the API exists still takes effect.
                String token = AppSession.getInstance().accessToken;
                return chain.proceed(token == null ? chain.request()
                        : chain.request().newBuilder().header("Authorization", "Bearer " + token).build());
            }).build();
            // The system property "banking.base_url" overrides the resource URL. The resource
            // string is still read as the default argument, even when the property is set.
            nydigAPI = new Retrofit.Builder()
                    .baseUrl(System.getProperty("banking.base_url", Utils.getString(R.string.base_url)))
                    .client(client)
                    .addConverterFactory(MoshiConverterFactory.create())
                    .build()
                    .create(NydigAPI.class);
        }
        return nydigAPI;
    }
}
