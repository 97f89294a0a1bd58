/*
 * Pairs a getter with a setter for each stored item: the client information, the SDK's functional
 * configuration, the home information, and separate sorting preferences for receipts and for
 * folders.
 */
package com.priverio.core.persistence.session;

import com.priverio.core.configuration.FunctionalConfiguration;
import com.priverio.rest.model.SBHome;
import com.priverio.rest.model.clientInfo.ClientInformation;

/**
 * The SDK's configuration and the client's information, kept in plain preferences.
 */
public interface ConfigurationStore {

    ClientInformation getClientInformation();

    void setClientInformation(ClientInformation clientInformation);

    FunctionalConfiguration getSdkConfiguration();

    void setSdkConfiguration(FunctionalConfiguration sdkConfiguration);

    SBHome getHomeInformation();

    void setHomeInformation(SBHome sbHome);

    /**
     * Sorting preferences are plain Strings, and the interface sets no allowed values for them.
     */
    void setReceiptSortingPreference(String sortingPreference);

    String getReceiptSortingPreference();

    void setFoldersSortingPreference(String sortingPreference);

    String getFoldersSortingPreference();
}
