package com.priverio.core.data.provider;

import com.priverio.core.data.DataProviderCallback;
import com.priverio.rest.model.SBUser;
import com.priverio.rest.model.clientInfo.ClientInformation;
import com.priverio.rest.network.RequestCall;

/**
 * The signed-in user and the client's information.
 */
public interface UserDataProvider {

    void getClientInformation(ProviderSource providerSource, DataProviderCallback<ClientInformation> dataProviderCallback);

    void getCurrentUser(DataProviderCallback<SBUser> dataProviderCallback);

    RequestCall<SBUser> getCurrentUser();
}
