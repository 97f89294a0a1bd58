/*
 * Supplies LongPollingApi through a Provider that holds an ApiModule and three providers, for the
 * Context, a Retrofit.Builder and SBOkHttp. Each get() resolves all three and hands them to the
 * module's provideLongPollingApi, which builds a dedicated Retrofit around the long-polling
 * client. The result is null-checked before it is returned.
 */
package com.priverio.core.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import com.priverio.core.network.SBOkHttp;
import com.priverio.rest.api.LongPollingApi;

import retrofit2.Retrofit;

public final class ApiModule_ProvideLongPollingApiFactory implements Provider<LongPollingApi> {
  private final ApiModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Retrofit.Builder> builderProvider;

  private final Provider<SBOkHttp> sbOkHttpProvider;

  public ApiModule_ProvideLongPollingApiFactory(ApiModule module,
      Provider<Context> contextProvider,
      Provider<Retrofit.Builder> builderProvider,
      Provider<SBOkHttp> sbOkHttpProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.builderProvider = builderProvider;
    this.sbOkHttpProvider = sbOkHttpProvider;
  }

  @Override
  public LongPollingApi get() {
    return provideLongPollingApi(module, contextProvider.get(), builderProvider.get(), sbOkHttpProvider.get());
  }

  /**
   * Same as the constructor; all four arguments are stored as given and checked only when get()
   * uses them.
   */
  public static ApiModule_ProvideLongPollingApiFactory create(ApiModule module,
      Provider<Context> contextProvider, Provider<Retrofit.Builder> builderProvider,
      Provider<SBOkHttp> sbOkHttpProvider) {
    return new ApiModule_ProvideLongPollingApiFactory(module, contextProvider, builderProvider, sbOkHttpProvider);
  }

  /**
   * The module's result goes through Preconditions.checkNotNull before it is returned.
   */
  public static LongPollingApi provideLongPollingApi(ApiModule instance, Context context,
      Retrofit.Builder builder, SBOkHttp sbOkHttp) {
    LongPollingApi api = instance.provideLongPollingApi(context, builder, sbOkHttp);
    Preconditions.checkNotNull(api);
    return api;
  }
}
