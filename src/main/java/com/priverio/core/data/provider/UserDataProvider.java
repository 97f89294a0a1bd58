/*
 * Gives the user's data in two styles: most methods report through a callback, while
 * getCurrentUser(), getFailedInboxSyncsCounts and getTriggeredReminderCount return a RequestCall
 * that the caller must execute or enqueue itself.
 */
package com.priverio.core.data.provider;

import com.priverio.core.data.DataProviderCallback;
import com.priverio.core.data.SimpleDataProviderCallback;
import com.priverio.core.data.model.EmailAvailablePojo;
import com.priverio.rest.model.SBHome;
import com.priverio.rest.model.UserCountsResponse;
import com.priverio.rest.model.SBUser;
import com.priverio.rest.model.clientInfo.ClientInformation;
import com.priverio.rest.network.RequestCall;

import java.util.List;

/**
 * The signed-in user, their counts, tags, tips and receipt e-mail address, and the client's information.
 */
public interface UserDataProvider {

    /**
     * providerSource chooses between the API, the cache, or the API with the cache as fallback.
     */
    void getClientInformation(ProviderSource providerSource, DataProviderCallback<ClientInformation> dataProviderCallback);

    void getCurrentUser(DataProviderCallback<SBUser> dataProviderCallback);

    RequestCall<SBUser> getCurrentUser();

    /**
     * Answers with an EmailAvailablePojo that pairs the address with whether it is free.
     */
    void checkEmailAvailability(String email, DataProviderCallback<EmailAvailablePojo> dataProviderCallback);

    RequestCall<UserCountsResponse> getFailedInboxSyncsCounts();

    void getHomeInformation(DataProviderCallback<SBHome> dataProviderCallback);

    void getTags(DataProviderCallback<List<String>> dataProviderCallback);

    void getTips(DataProviderCallback<String> dataProviderCallback);

    RequestCall<UserCountsResponse> getTriggeredReminderCount();

    /**
     * Reports only success or failure; no user data comes back.
     */
    void updateEmailReceipt(String emailReceipt, SimpleDataProviderCallback simpleDataProviderCallback);
}
