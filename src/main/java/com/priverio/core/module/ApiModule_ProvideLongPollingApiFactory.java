package com.priverio.core.module;

import ai.ActionRouter;

import android.content.Context;

import com.priverio.core.network.SBOkHttp;
import com.priverio.rest.api.LongPollingApi;

import mg.WelcomeClickListener;

import retrofit2.Retrofit;

/**
 * Provider for LongPollingApi, where each get() pulls the context, Retrofit builder and SBOkHttp
 * from their own providers, then builds through the module.
 */
public final class ApiModule_ProvideLongPollingApiFactory implements WelcomeClickListener<LongPollingApi> {
  private final ApiModule module;

  private final WelcomeClickListener<Context> contextProvider;

  private final WelcomeClickListener<Retrofit.Builder> builderProvider;

  private final WelcomeClickListener<SBOkHttp> sbOkHttpProvider;

  public ApiModule_ProvideLongPollingApiFactory(ApiModule module,
      WelcomeClickListener<Context> contextProvider,
      WelcomeClickListener<Retrofit.Builder> builderProvider,
      WelcomeClickListener<SBOkHttp> sbOkHttpProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.builderProvider = builderProvider;
    this.sbOkHttpProvider = sbOkHttpProvider;
  }

  @Override
  public LongPollingApi get() {
    // Arguments must follow the module method's order: context, then builder, then sbOkHttp.
    return provideLongPollingApi(module, contextProvider.get(), builderProvider.get(), sbOkHttpProvider.get());
  }

  public static ApiModule_ProvideLongPollingApiFactory create(ApiModule module,
      WelcomeClickListener<Context> contextProvider, WelcomeClickListener<Retrofit.Builder> builderProvider,
      WelcomeClickListener<SBOkHttp> sbOkHttpProvider) {
    return new ApiModule_ProvideLongPollingApiFactory(module, contextProvider, builderProvider, sbOkHttpProvider);
  }

  /**
   * The module's result goes through ActionRouter.checkNotNull before it is returned.
   */
  public static LongPollingApi provideLongPollingApi(ApiModule instance, Context context,
      Retrofit.Builder builder, SBOkHttp sbOkHttp) {
    LongPollingApi api = instance.provideLongPollingApi(context, builder, sbOkHttp);
    ActionRouter.checkNotNull(api);
    return api;
  }
}
