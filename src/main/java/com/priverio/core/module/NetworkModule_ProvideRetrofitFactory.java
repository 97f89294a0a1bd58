/*
 * Supplies the Retrofit instance by taking a Context, a Retrofit.Builder and an SBOkHttp from
 * their providers and calling NetworkModule.provideRetrofit. That method sets the client from
 * SBOkHttp on the given builder and builds. The builder must therefore already carry a base URL,
 * as the one from providesRetrofitBuilder does.
 */
package com.priverio.core.module;

import dagger.internal.Preconditions;

import android.content.Context;

import com.priverio.core.network.SBOkHttp;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofitFactory implements Provider<Retrofit> {
    private final NetworkModule module;
    private final Provider<Context> contextProvider;
    private final Provider<Retrofit.Builder> builderProvider;
    private final Provider<SBOkHttp> sbOkHttpProvider;

    public NetworkModule_ProvideRetrofitFactory(NetworkModule module, Provider<Context> contextProvider, Provider<Retrofit.Builder> builderProvider,
                                                Provider<SBOkHttp> sbOkHttpProvider) {

        this.module = module;
        this.contextProvider = contextProvider;
        this.builderProvider = builderProvider;
        this.sbOkHttpProvider = sbOkHttpProvider;
    }

    @Override
    public Retrofit get() {
        // A new Retrofit is built on every get(). If the builder provider returns a shared
        // builder, the client is set on that same builder each time.
        return provideRetrofit(module, contextProvider.get(), builderProvider.get(), sbOkHttpProvider.get());
    }

    public static NetworkModule_ProvideRetrofitFactory create(NetworkModule module, Provider<Context> contextProvider, Provider<Retrofit.Builder> builderProvider, Provider<SBOkHttp> sbOkHttpProvider) {
        return new NetworkModule_ProvideRetrofitFactory(module, contextProvider, builderProvider, sbOkHttpProvider);
    }

    public static Retrofit provideRetrofit(NetworkModule instance, Context context, Retrofit.Builder builder, SBOkHttp sbOkHttp) {
        // Errors from Retrofit.Builder.build(), such as a missing base URL, come out of this call
        // before the null check runs.
        Retrofit retrofit = instance.provideRetrofit(context, builder, sbOkHttp);
        Preconditions.checkNotNull(retrofit);
        return retrofit;
    }
}
