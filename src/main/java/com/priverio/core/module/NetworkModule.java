/*
 * Declares how the core networking objects are built and tied together: the environment, the
 * pinning setting and the TokenManager come from the constructor, and the other methods combine
 * them into an HTTP client, a Retrofit instance, interceptors, reachability tracking and image and
 * data helpers. Retrofit is built in two steps: providesRetrofitBuilder fixes the base URL, the
 * Gson converter and the call adapter. provideRetrofit then attaches the client from SBOkHttp.
 * Most methods carry @CoreScope, but provideTokenManager does not. The fields are set only in the
 * constructor and only read afterwards.
 */
package com.priverio.core.module;

import android.content.Context;

import com.priverio.core.CoreScope;
import com.priverio.core.data.DataInitializer;
import com.priverio.core.data.DataInitializerImpl;
import com.priverio.core.data.provider.FolderDataProvider;
import com.priverio.core.data.provider.LookupsDataProvider;
import com.priverio.core.data.provider.UserDataProvider;
import com.priverio.core.image.ImageRetriever;
import com.priverio.core.network.DefaultNetworkPolicy;
import com.priverio.core.network.InterceptorsProvider;
import com.priverio.core.network.InterceptorsProviderImpl;
import com.priverio.core.network.NetworkPolicy;
import com.priverio.core.network.NetworkReachability;
import com.priverio.core.network.NetworkReachabilityImpl;
import com.priverio.core.network.SBOkHttp;
import com.priverio.core.network.SBOkHttpImpl;
import com.priverio.core.persistence.ImageRetrieverImpl;
import com.priverio.core.persistence.PersistentReceiptCache;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.core.tokenmanager.TokenManager;
import com.priverio.core.utility.BackgroundDetector;
import com.priverio.core.utility.NetworkPresenter;
import com.priverio.core.utility.NetworkPresenterImpl;
import com.priverio.rest.network.SBEnvironment;
import com.priverio.rest.network.SSLPinning;
import com.priverio.rest.retrofit.CallRequestAdapter;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import okhttp3.internal.io.FileSystem;

import retrofit2.Retrofit;

import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkModule {

    /**
     * Holds the base URL used by the Retrofit builder and is passed on to the HTTP client and the
     * interceptors.
     */
    private SBEnvironment mEnvironment;
    /**
     * Handed unchanged to SBOkHttpImpl through isCertificatePinningEnabled; this module itself
     * never reads it.
     */
    private SSLPinning mIsCertificatePinningEnabled;
    /**
     * Returned as is by provideTokenManager, with no null check here or in its factory.
     */
    private TokenManager mTokenManager;

    public NetworkModule(
            SBEnvironment environment, SSLPinning isCertificatePinningEnabled, TokenManager tokenManager) {
        mEnvironment = environment;
        mIsCertificatePinningEnabled = isCertificatePinningEnabled;
        mTokenManager = tokenManager;
    }

    @CoreScope public SBEnvironment providesEnvironment() {
        return mEnvironment;
    }

    @CoreScope public SSLPinning isCertificatePinningEnabled() {
        return mIsCertificatePinningEnabled;
    }

    /**
     * Returns a builder that already has the base URL, a converter and a call adapter, but no
     * client; provideRetrofit must add the client before build().
     */
    @CoreScope public Retrofit.Builder providesRetrofitBuilder(
            Context context, SBEnvironment environment) {
        Retrofit.Builder builder = new Retrofit.Builder();
        // Retrofit.Builder.baseUrl rejects a null or unparsable URL with an exception, so a bad
        // environment fails when the builder is made, not on the first request.
        builder.baseUrl(environment.getBaseUrl());
        // A default Gson with no custom type adapters, so JSON maps to fields by their plain
        // names.
        Gson gson = new Gson();
        GsonConverterFactory gsonConverterFactory = GsonConverterFactory.create(gson);
        builder.addConverterFactory(gsonConverterFactory);
        // The call adapter receives the Context, so every Retrofit service built from this builder
        // can return CallRequestAdapter-adapted calls.
        CallRequestAdapter requestAdapter = new CallRequestAdapter(context);
        builder.addCallAdapterFactory(requestAdapter);
        return builder;
    }

    @CoreScope public SBOkHttp providesSBOkHttp(FileSystem fileSystem, NetworkPolicy networkPolicy, InterceptorsProvider interceptorsProvider, SBEnvironment environment, SSLPinning isCertificatePinningEnabled) {
        return new SBOkHttpImpl(fileSystem, networkPolicy, interceptorsProvider, environment, isCertificatePinningEnabled);
    }

    @CoreScope public Retrofit provideRetrofit(
            @CoreScope Context context, Retrofit.Builder builder, SBOkHttp sbOkHttp) {
        // client() sets the call factory on the passed builder itself and returns that builder, so
        // the builder keeps this client after build().
        return builder.client(sbOkHttp.getPrivateOkHttpClient(context)).build();
    }

    @CoreScope public InterceptorsProvider provideInterceptors(Context context,
                                                                  SBEnvironment environment,
                                                                  SessionStore sessionStore,
                                                                  NetworkPolicy networkPolicy,
                                                                  TokenManager tokenManager) {
        // The TokenManager arrives as a parameter here, and the mTokenManager field is not used,
        // so whatever the graph supplies for TokenManager is what the interceptors get.
        return new InterceptorsProviderImpl(context, environment, sessionStore, networkPolicy, tokenManager);
    }

    @CoreScope public NetworkReachability providesNetworkReachability(@CoreScope Context context, BackgroundDetector backgroundDetector) {
        // The reachability object is initialized with the Context before it is returned, so every
        // consumer, such as provideNetworkPresenter, receives it already set up.
        NetworkReachability networkReachability = new NetworkReachabilityImpl(backgroundDetector);
        networkReachability.initialize(context);
        return networkReachability;
    }

    @CoreScope public NetworkPolicy provideNetworkPolicy(@CoreScope Context context) {
        return new DefaultNetworkPolicy(context);
    }

    @CoreScope public NetworkPresenter provideNetworkPresenter(NetworkReachability networkReachability) {
        return new NetworkPresenterImpl(networkReachability);
    }

    public TokenManager provideTokenManager(){
        return mTokenManager;
    }

    @CoreScope public ImageRetriever providesImageRetriever(
            @CoreScope Context context, PersistentReceiptCache persistentReceiptCache, FileSystem fileSystem, Picasso publicPicasso, Picasso privatePicasso) {
        // The constructor takes fileSystem before persistentReceiptCache, the reverse of this
        // method's parameter order; keep the two in step when editing either signature.
        return new ImageRetrieverImpl(context, fileSystem, persistentReceiptCache, publicPicasso, privatePicasso);
    }

    /**
     * Only wires the three data providers and the session store into DataInitializerImpl; no data
     * is loaded here.
     */
    @CoreScope public DataInitializer provideDataInitializer(FolderDataProvider folderDataProvider, LookupsDataProvider lookupsDataProvider, UserDataProvider userDataProvider, SessionStore sbSessionStore) {
        return new DataInitializerImpl(folderDataProvider, lookupsDataProvider, userDataProvider, sbSessionStore);
    }
}
