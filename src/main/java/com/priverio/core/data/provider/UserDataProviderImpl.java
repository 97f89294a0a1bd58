/*
 * Implements user-related data access on top of UsersApi, writing results into SessionStore and
 * analytics super properties before handing them to callers. Each callback-based method enqueues a
 * request, then on response validates or caches the payload and on failure often falls back to
 * what SessionStore already holds. The cache is filled by earlier successful calls, so
 * getCurrentUser, getClientInformation, getHomeInformation and getTags must succeed once before
 * their fallbacks return anything. Methods returning a RequestCall only build the request and
 * leave enqueueing to the caller.
 */
package com.priverio.core.data.provider;

import android.os.Handler;
import android.os.Looper;

import com.priverio.core.analytic.AnalyticsTracker;
import com.priverio.core.data.DataProviderCallback;
import com.priverio.core.data.SimpleDataProviderCallback;
import com.priverio.core.data.model.EmailAvailablePojo;
import com.priverio.core.helper.SBDateHelper;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.rest.SBError;
import com.priverio.rest.api.UsersApi;
import com.priverio.rest.model.PilotAccess;
import com.priverio.rest.model.SBHome;
import com.priverio.rest.model.SBTagsResponse;
import com.priverio.rest.model.SBTip;
import com.priverio.rest.model.SBTipsResponse;
import com.priverio.rest.model.SBUser;
import com.priverio.rest.model.UserCountsResponse;
import com.priverio.rest.model.clientInfo.ClientInformation;
import com.priverio.rest.model.reminder.ResourceType;
import com.priverio.rest.network.HttpResponse;
import com.priverio.rest.network.RequestCall;
import com.priverio.rest.pojo.UserAccountPojo;
import com.google.gson.JsonObject;

import util.TextChecks;

import java.util.ArrayList;
import java.util.List;

public class UserDataProviderImpl implements UserDataProvider {
    /**
     * Every network request in this class goes through this API; the session store and analytics
     * tracker are likewise set once in the constructor.
     */
    private final UsersApi mUsersApi;

    private SessionStore mSessionStore;
    private AnalyticsTracker mAnalytics;

    public UserDataProviderImpl(UsersApi usersApi, SessionStore sessionStore, AnalyticsTracker analyticsTracker){
        mUsersApi = usersApi;
        mSessionStore = sessionStore;
        mAnalytics = analyticsTracker;
    }

    /**
     * Registers the server's API version as a super property so later analytics events carry it.
     */
    private void addApiVersionProperty(String apiVersion) {
        mAnalytics.addSuperProperty("apiVersion", apiVersion);
    }

    /**
     * Only the client name is copied into analytics; the full ClientInformation is cached
     * separately in the session store.
     */
    private void updateClientAnalyticsProperty(ClientInformation clientInformation) {
        mAnalytics.addSuperProperty("clientName", clientInformation.getName());
    }

    @Override
    public void checkEmailAvailability(final String email, final DataProviderCallback<EmailAvailablePojo> dataProviderCallback){
        mUsersApi.receiptEmailAvailability(email).enqueue(new BackgroundCallBack<JsonObject>() {
            @Override
            public void onFailure(final SBError sbError) {
                new Handler(Looper.getMainLooper()).post(new Runnable(){
                    @Override
                    public void run() {
                        if(dataProviderCallback != null){
                            dataProviderCallback.onFailed(sbError);
                        }
                    }
                });
            }

            @Override
            public void onResponse(final HttpResponse<JsonObject> response) {
                // Reads the "available" boolean from the JSON body before posting, so the runnable
                // only captures a primitive.
                final boolean isAvailable = response.getResponseObject().get("available").getAsBoolean();
                DataProviderUtils.getUiHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if(dataProviderCallback != null){
                            // The result pairs the answer with the queried email, letting callers
                            // match replies to the address they asked about.
                            dataProviderCallback.onRetrieved(new EmailAvailablePojo(isAvailable, email));
                        }
                    }
                });
            }
        });
    }

    @Override
    public void getCurrentUser(final DataProviderCallback<SBUser> dataProviderCallback) {
        getCurrentUser().enqueue(new UiCallback<SBUser>() {
            @Override
            public void onFailure(final SBError error) {
                if (dataProviderCallback != null) {
                    dataProviderCallback.onFailed(error);
                }
            }

            @Override
            public void onResponse(final HttpResponse<SBUser> response) {
                final SBUser user = response.getResponseObject();
                final String userId = user.getId();
                // The access id and the analytics userId are written only for a non-empty id; an
                // empty id leaves the previous values in place.
                if (!TextChecks.isEmpty(userId)) {
                    mSessionStore.setAccessId(userId);
                    mAnalytics.addSuperProperty("userId", userId);
                }
                // Pilot access is stored only when its diagnostics field is present; otherwise an
                // empty PilotAccess replaces whatever was stored before.
                if(user.getPilotAccess() != null && user.getPilotAccess().diagnostics != null){
                    mSessionStore.setPilotAccess(user.getPilotAccess());
                } else {
                    mSessionStore.setPilotAccess(new PilotAccess());
                }
                // Session writes happen before the callback, so a caller reading SessionStore
                // inside onRetrieved sees the fresh user.
                mSessionStore.setReceiptEmail(user.getReceiptAccountEmail());
                if (dataProviderCallback != null) {
                    dataProviderCallback.onRetrieved(user);
                }
            }
        });
    }

    @Override
    public RequestCall<SBUser> getCurrentUser() {
        return mUsersApi.getCurrentUser(null);
    }

    @Override
    public void getClientInformation(final ProviderSource providerSource, final DataProviderCallback<ClientInformation> dataProviderCallback) {
        // CACHE never touches the network: it returns the stored client or fails with error 9001
        // when none was saved. The callback is invoked without a null check in every branch, so
        // callers must pass one.
        if(providerSource == ProviderSource.CACHE) {
            final ClientInformation cached = mSessionStore.getClientInformation();
            if (cached != null) {
                updateClientAnalyticsProperty(cached);
                dataProviderCallback.onRetrieved(cached);
            }else{
                dataProviderCallback.onFailed(new SBError(9001L, "Cached Client Information not found"));
            }
        } else {
            mUsersApi.getClientInformation().enqueue(new UiCallback<ClientInformation>() {
                @Override
                public void onResponse(final HttpResponse<ClientInformation> response) {
                    final ClientInformation client = response.getResponseObject();
                    // A successful fetch refreshes the cache that the CACHE and API_CACHE_FALLBACK
                    // paths read later.
                    mSessionStore.setClientInformation(client);
                    updateClientAnalyticsProperty(client);
                    dataProviderCallback.onRetrieved(response.getResponseObject());
                }

                @Override
                public void onFailure(final SBError error) {
                    final ClientInformation cached = mSessionStore.getClientInformation();
                    // Only API_CACHE_FALLBACK turns a network failure into the cached value; for
                    // example, if an earlier call stored a client and this request fails, that
                    // stored client is delivered, while any other source reports the error.
                    if (ProviderSource.API_CACHE_FALLBACK == providerSource && cached != null) {
                        updateClientAnalyticsProperty(cached);
                        dataProviderCallback.onRetrieved(cached);
                    } else {
                        dataProviderCallback.onFailed(error);
                    }
                }
            });
        }
    }

    @Override
    public RequestCall<UserCountsResponse> getFailedInboxSyncsCounts() {
        // Counts failed inbox syncs as of today's date, taken from SBDateHelper at the moment the
        // call is built.
        return mUsersApi.getResourceCount(
                ResourceType.failedInboxSyncs, SBDateHelper.getTodayDate());
    }

    @Override
    public void getHomeInformation(final DataProviderCallback<SBHome> dataProviderCallback) {
        mUsersApi.getHomeInformation().enqueue(new BackgroundCallBack<SBHome>() {
            @Override
            public void onFailure(final SBError error) {
                // Any failure falls back to the last stored home information, regardless of error
                // type; only an empty store reports the error.
                final SBHome home = mSessionStore.getHomeInformation();
                if (home != null) {
                    addApiVersionProperty(home.getVersion());
                    if(dataProviderCallback != null){
                        dataProviderCallback.onRetrieved(home);
                    }
                } else {
                    if(dataProviderCallback != null){
                        dataProviderCallback.onFailed(error);
                    }
                }
            }

            @Override
            public void onResponse(final HttpResponse<SBHome> response) {
                final SBHome home = response.getResponseObject();
                // The response is stored before the null check, so a null body also replaces any
                // home information cached earlier.
                mSessionStore.setHomeInformation(home);
                if (home != null) {
                    addApiVersionProperty(home.getVersion());
                    if(dataProviderCallback != null){
                        dataProviderCallback.onRetrieved(home);
                    }
                } else if (dataProviderCallback != null) {
                    // A missing home body is reported as error 9003 with no message.
                    dataProviderCallback.onFailed(new SBError(9003L, null));
                }
            }
        });
    }


    @Override
    public void getTags(final DataProviderCallback<List<String>> dataProviderCallback) {
        mUsersApi.getTags().enqueue(new UiCallback<SBTagsResponse>() {
            @Override
            public void onFailure(final SBError error) {
                final List<String> tags = mSessionStore.getTags();
                if (dataProviderCallback != null) {
                    // A stored list that is null or empty counts as no cache, so the network error
                    // is passed on.
                    if (tags == null || tags.isEmpty()) {
                        dataProviderCallback.onFailed(error);
                    } else {
                        dataProviderCallback.onRetrieved(tags);
                    }
                }
            }

            @Override
            public void onResponse(final HttpResponse<SBTagsResponse> response) {
                final List<String> tags = response.getResponseObject().getTags();
                if(dataProviderCallback != null){
                    // An empty or missing tag list is treated as failure and does not overwrite
                    // the stored tags.
                    if (tags == null || tags.isEmpty()) {
                        dataProviderCallback.onFailed(new SBError(9003L, "No tags found"));
                    } else {
                        // The tags are cached only inside the callback null check, so calling with
                        // a null callback does not update the store.
                        mSessionStore.setTags(tags);
                        dataProviderCallback.onRetrieved(tags);
                    }
                }
            }
        });
    }

    @Override
    public void getTips(final DataProviderCallback<String> dataProviderCallback) {
        mUsersApi.getTips().enqueue(new UiCallback<SBTipsResponse>() {
            @Override
            public void onFailure(final SBError error) {
                if(dataProviderCallback != null){
                    dataProviderCallback.onFailed(error);
                }
            }

            @Override
            public void onResponse(final HttpResponse<SBTipsResponse> response) {
                // Collects the text of every tip, but only the first is delivered; for tips "A"
                // and "B", the callback receives "A".
                final List<String> tips = new ArrayList<String>();
                final List<SBTip> responseTips = response.getResponseObject().getTips();
                if (responseTips != null) {
                    for (final SBTip tip : responseTips) {
                        tips.add(tip.getText());
                    }
                }
                if(dataProviderCallback != null){
                    // A null tip list leaves the collection empty and is reported as error 9003,
                    // the same as an empty list.
                    if (tips.isEmpty()) {
                        dataProviderCallback.onFailed(new SBError(
                                9003L, "No tips found"));
                    } else {
                        dataProviderCallback.onRetrieved(tips.get(0));
                    }
                }
            }
        });
    }

    @Override
    public RequestCall<UserCountsResponse> getTriggeredReminderCount(){
        // Builds the triggered-reminder count request for today's date; the caller must enqueue
        // it.
        return mUsersApi.getResourceCount(
                ResourceType.triggeredReminders, SBDateHelper.getTodayDate());
    }

    @Override
    public void updateEmailReceipt(final String emailReceipt, final SimpleDataProviderCallback simpleDataProviderCallback) {
        // The response body is ignored; success is signalled without a value, and the stored
        // receipt email in SessionStore is left unchanged until the next getCurrentUser call.
        mUsersApi.updateAccountInformation(new UserAccountPojo(emailReceipt))
                .enqueue(new UiCallback<JsonObject>() {
                    @Override
                    public void onFailure(final SBError error) {
                        if(simpleDataProviderCallback != null){
                            simpleDataProviderCallback.onFailed(error);
                        }
                    }

                    @Override
                    public void onResponse(HttpResponse<JsonObject> response) {
                        if(simpleDataProviderCallback != null){
                            simpleDataProviderCallback.onRetrieved();
                        }
                    }
                });
    }
}
