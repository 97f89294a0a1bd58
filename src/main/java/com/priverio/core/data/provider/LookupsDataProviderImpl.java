/*
 * Fetches lookup data from LookupsApi: receipt categories, currencies, home information and
 * supported locales. Each successful response is stored in SessionStore. When a category, currency
 * or home-information request fails, the copy last stored in SessionStore is delivered as a
 * success, provided it exists and, for lists, is not empty. Lists are handed out through
 * Collections.unmodifiableList, so callers cannot change the stored list through them. A failed
 * locale request is passed straight to the listener.
 */
package com.priverio.core.data.provider;

import android.os.Handler;
import android.os.Looper;

import com.priverio.core.data.DataProviderCallback;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.rest.EndpointCallback;
import com.priverio.rest.SBError;
import com.priverio.rest.api.LookupsApi;
import com.priverio.rest.model.ReceiptCategory;
import com.priverio.rest.model.SBCategoryResponse;
import com.priverio.rest.model.SBCurrency;
import com.priverio.rest.model.SBCurrencyResponse;
import com.priverio.rest.model.SBHome;
import com.priverio.rest.model.SBLocale;
import com.priverio.rest.model.SBLocalesResponse;
import com.priverio.rest.network.HttpResponse;
import com.priverio.rest.network.RequestCall;

import java.util.Collections;
import java.util.List;

public class LookupsDataProviderImpl implements LookupsDataProvider {
    private LookupsApi mLookupsApi;
    private SessionStore mSessionStore;

    public LookupsDataProviderImpl(LookupsApi apiInterface, SessionStore sessionStore) {
        mSessionStore = sessionStore;
        mLookupsApi = apiInterface;
    }

    @Override
    public void getCategories(final DataProviderCallback<List<ReceiptCategory>> listener) {
        mLookupsApi.getCategories().enqueue(new UiCallback<SBCategoryResponse>() {
            @Override
            public void onResponse(HttpResponse<SBCategoryResponse> response) {
                SBCategoryResponse info = response.getResponseObject();
                // The cache is written before the null-listener check, so a call with no listener
                // still refreshes SessionStore.
                mSessionStore.setCategories(info);
                if (listener != null) {
                    // An unmodifiable view over the same list held in SessionStore, not a copy.
                    listener.onRetrieved(Collections.unmodifiableList(info.getReceiptCategories()));
                }
            }

            @Override
            public void onFailure(SBError error) {
                SBCategoryResponse info = mSessionStore.getCategories();
                if (listener != null) {
                    // A cached response with zero categories counts as no cache, so the original
                    // network error is reported.
                    if (info != null && !info.getReceiptCategories().isEmpty()) {
                        listener.onRetrieved(Collections.unmodifiableList(info.getReceiptCategories()));
                    } else {
                        listener.onFailed(error);
                    }
                }
            }
        });
    }

    @Override
    public void getCurrencies(final DataProviderCallback<List<SBCurrency>> listener) {
        mLookupsApi.getCurrencies().enqueue(new UiCallback<SBCurrencyResponse>() {
            @Override
            public void onResponse(HttpResponse<SBCurrencyResponse> response) {
                final SBCurrencyResponse info = response.getResponseObject();
                mSessionStore.setCurrencies(info);
                if (listener != null) {
                    // Both outcomes are posted again to the main looper through getUiHandler, so
                    // the listener runs in a later message, after onResponse or onFailure has
                    // returned.
                    getUiHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onRetrieved(Collections.unmodifiableList(info.getCurrencies()));
                        }
                    });
                }
            }

            @Override
            public void onFailure(SBError error) {
                // The cache is read before posting, but the emptiness check runs inside the posted
                // runnable.
                final SBCurrencyResponse info = mSessionStore.getCurrencies();
                if (listener != null) {
                    getUiHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (info != null && !info.getCurrencies().isEmpty()) {
                                listener.onRetrieved(Collections.unmodifiableList(info.getCurrencies()));
                            } else {
                                listener.onFailed(error);
                            }
                        }
                    });
                }
            }


        });
    }

    /**
     * Creates a new Handler bound to the main Looper on each call; posts made through it run on
     * the main thread in the order they were made.
     */
    private static Handler getUiHandler() {
        return new Handler(Looper.getMainLooper());
    }

    @Override
    public void getHomeInformation(final DataProviderCallback<SBHome> listener) {
        // Passes an EndpointCallback straight to the API method instead of enqueueing a
        // RequestCall, so failures arrive as a Throwable, not an SBError.
        mLookupsApi.getHomeInformation(new EndpointCallback<SBHome>() {
            @Override
            public void onFailure(RequestCall<SBHome> call, Throwable t) {
                SBHome home = mSessionStore.getHomeInformation();
                if (listener != null) {
                    // Any non-null cached SBHome is enough for the fallback; nothing checks
                    // whether it holds data.
                    if (home != null) {
                        listener.onRetrieved(home);
                    } else {
                        // The Throwable is turned into an SBError that carries its message.
                        listener.onFailed(new SBError(9001L, t.getMessage()));
                    }
                }
            }

            @Override
            public void onResponse(RequestCall<SBHome> call, HttpResponse<SBHome> response) {
                SBHome home = response.getResponseObject();
                mSessionStore.setHomeInformation(home);
                if (listener != null) {
                    listener.onRetrieved(home);
                }
            }
        });
    }

    @Override
    public void getSupportedLocales(final DataProviderCallback<List<SBLocale>> listener) {
        mLookupsApi.getSupportedLocales().enqueue(new UiCallback<SBLocalesResponse>() {
            @Override
            public void onResponse(HttpResponse response) {
                // onResponse takes a raw HttpResponse, so the body has to be cast back to
                // SBLocalesResponse.
                SBLocalesResponse info = (SBLocalesResponse) response.getResponseObject();
                mSessionStore.setSupportedLocales(info);
                if (listener != null) {
                    listener.onRetrieved(Collections.unmodifiableList(info.getLocales()));
                }
            }

            @Override
            public void onFailure(SBError error) {
                // Nothing is read back from SessionStore here; the listener gets the error.
                if (listener != null) {
                    listener.onFailed(error);
                }
            }
        });
    }
}
