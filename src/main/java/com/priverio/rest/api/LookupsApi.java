/*
 * Retrofit declarations for the lookup lists and the home information. A default method adapts the
 * SDK's own Callback to an EndpointCallback.
 */
package com.priverio.rest.api;

import com.priverio.rest.EndpointCallback;
import com.priverio.rest.model.SBCategoryResponse;
import com.priverio.rest.model.SBCurrencyResponse;
import com.priverio.rest.model.SBHome;
import com.priverio.rest.model.SBLocalesResponse;
import com.priverio.rest.network.RequestCall;

import retrofit2.http.GET;

/** The server's lookup lists (categories, currencies, locales) and its home information. */
public interface LookupsApi {
    @GET("lookups/categories")
    RequestCall<SBCategoryResponse> getCategories();

    @GET("lookups/currencies")
    RequestCall<SBCurrencyResponse> getCurrencies();

    @GET("lookups/locales")
    RequestCall<SBLocalesResponse> getSupportedLocales();

    @GET("home")
    RequestCall<SBHome> getHome();

    /** Fetches the home information, telling the callback the call and its outcome. */
    default void getHomeInformation(EndpointCallback<SBHome> callback) {
        // Final, so the inner callback can hand this same call back to the EndpointCallback.
        final RequestCall<SBHome> call = getHome();
        call.enqueue(new com.priverio.rest.network.Callback<SBHome>() {
            @Override
            public void onResponse(com.priverio.rest.network.HttpResponse<SBHome> response) {
                // The response is passed on unchanged, together with the call it came from.
                callback.onResponse(call, response);
            }

            @Override
            public void onFailure(com.priverio.rest.SBError error) {
                // EndpointCallback takes a Throwable, so an SBError without a cause becomes an
                // IOException that carries the error's message.
                callback.onFailure(call, error.getThrowable() != null ? error.getThrowable() : new java.io.IOException(error.getMessage()));
            }

            @Override
            public boolean runOnUiThread() {
                return true;
            }
        });
    }
}
