/*
 * Implements SessionStore by forwarding each getter and setter, unchanged, to one of three stores.
 * Client information, SDK configuration, home information and both sorting preferences go to the
 * ConfigurationStore. Access id and token, api key and secret, client token, credential type,
 * redirect and user identifier go to the SBSecureStore. Tags, pilot access, receipt email,
 * locales, currencies, categories and folders go to the SBUserStore. It keeps no copy of any
 * value, so each get reads the store again and each set is passed straight on.
 */
package com.priverio.core.persistence;

import com.priverio.core.configuration.FunctionalConfiguration;
import com.priverio.core.persistence.session.ConfigurationStore;
import com.priverio.core.persistence.session.SBSecureStore;
import com.priverio.core.persistence.session.SBUserStore;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.rest.model.PilotAccess;
import com.priverio.rest.model.SBCategoryResponse;
import com.priverio.rest.model.SBCurrencyResponse;
import com.priverio.rest.model.SBFolderList;
import com.priverio.rest.model.SBHome;
import com.priverio.rest.model.SBLocalesResponse;
import com.priverio.rest.model.clientInfo.ClientInformation;

import java.util.List;

/**
 * The session store over its three stores: configuration, credentials and the user's data.
 */
public class SessionStoreImpl implements SessionStore {

    /**
     * Held for the object's life. The constructor checks none of them for null, so a missing store
     * shows only as a NullPointerException on the first call that uses it.
     */
    private final ConfigurationStore mConfigurationStore;
    private final SBSecureStore mSecureStore;
    private final SBUserStore mUserStore;

    public SessionStoreImpl(final ConfigurationStore configurationStore, final SBSecureStore secureStore, final SBUserStore userStore) {
        mConfigurationStore = configurationStore;
        mSecureStore = secureStore;
        mUserStore = userStore;
    }

    /**
     * There is no default or fallback here: a null from the configuration store reaches the caller
     * as null.
     */
    @Override
    public ClientInformation getClientInformation() {
        return mConfigurationStore.getClientInformation();
    }

    @Override
    public void setClientInformation(final ClientInformation value) {
        mConfigurationStore.setClientInformation(value);
    }

    @Override
    public FunctionalConfiguration getSdkConfiguration() {
        return mConfigurationStore.getSdkConfiguration();
    }

    @Override
    public void setSdkConfiguration(final FunctionalConfiguration value) {
        mConfigurationStore.setSdkConfiguration(value);
    }

    @Override
    public SBHome getHomeInformation() {
        return mConfigurationStore.getHomeInformation();
    }

    @Override
    public void setHomeInformation(final SBHome value) {
        mConfigurationStore.setHomeInformation(value);
    }

    /**
     * Sorting preferences travel as plain strings, and this class neither validates nor parses
     * them; any rules about their values live in the configuration store or its callers.
     */
    @Override
    public String getReceiptSortingPreference() {
        return mConfigurationStore.getReceiptSortingPreference();
    }

    @Override
    public void setReceiptSortingPreference(final String value) {
        mConfigurationStore.setReceiptSortingPreference(value);
    }

    @Override
    public String getFoldersSortingPreference() {
        return mConfigurationStore.getFoldersSortingPreference();
    }

    @Override
    public void setFoldersSortingPreference(final String value) {
        mConfigurationStore.setFoldersSortingPreference(value);
    }

    /**
     * Credentials and session identifiers all live in SBSecureStore; moving one to another store
     * means changing both its getter and setter here.
     */
    @Override
    public String getAccessId() {
        return mSecureStore.getAccessId();
    }

    @Override
    public void setAccessId(final String value) {
        mSecureStore.setAccessId(value);
    }

    @Override
    public String getAccessToken() {
        return mSecureStore.getAccessToken();
    }

    /**
     * The new token is forwarded as given, null included; nothing here clears or refreshes related
     * values such as the access id.
     */
    @Override
    public void setAccessToken(final String value) {
        mSecureStore.setAccessToken(value);
    }

    @Override
    public String getApiKey() {
        return mSecureStore.getApiKey();
    }

    @Override
    public void setApiKey(final String value) {
        mSecureStore.setApiKey(value);
    }

    @Override
    public String getApiSecret() {
        return mSecureStore.getApiSecret();
    }

    @Override
    public void setApiSecret(final String value) {
        mSecureStore.setApiSecret(value);
    }

    @Override
    public String getClientToken() {
        return mSecureStore.getClientToken();
    }

    @Override
    public void setClientToken(final String value) {
        mSecureStore.setClientToken(value);
    }

    @Override
    public String getCredentialType() {
        return mSecureStore.getCredentialType();
    }

    @Override
    public void setCredentialType(final String value) {
        mSecureStore.setCredentialType(value);
    }

    @Override
    public String getRedirect() {
        return mSecureStore.getRedirect();
    }

    @Override
    public void setRedirect(final String value) {
        mSecureStore.setRedirect(value);
    }

    @Override
    public String getUserIdentifier() {
        return mSecureStore.getUserIdentifier();
    }

    @Override
    public void setUserIdentifier(final String value) {
        mSecureStore.setUserIdentifier(value);
    }

    /**
     * From here to the end, every value goes to SBUserStore.
     */
    @Override
    public List<String> getTags() {
        return mUserStore.getTags();
    }

    /**
     * The list is handed on as passed and this class does not copy it, so later changes by the
     * caller are seen only if the user store keeps the same reference.
     */
    @Override
    public void setTags(final List<String> value) {
        mUserStore.setTags(value);
    }

    @Override
    public PilotAccess getPilotAccess() {
        return mUserStore.getPilotAccess();
    }

    @Override
    public void setPilotAccess(final PilotAccess value) {
        mUserStore.setPilotAccess(value);
    }

    @Override
    public String getReceiptEmail() {
        return mUserStore.getReceiptEmail();
    }

    @Override
    public void setReceiptEmail(final String value) {
        mUserStore.setReceiptEmail(value);
    }

    /**
     * Locales, currencies and categories are stored as whole server response objects, not
     * unpacked.
     */
    @Override
    public SBLocalesResponse getSupportedLocales() {
        return mUserStore.getSupportedLocales();
    }

    @Override
    public void setSupportedLocales(final SBLocalesResponse value) {
        mUserStore.setSupportedLocales(value);
    }

    @Override
    public SBCurrencyResponse getCurrencies() {
        return mUserStore.getCurrencies();
    }

    @Override
    public void setCurrencies(final SBCurrencyResponse value) {
        mUserStore.setCurrencies(value);
    }

    @Override
    public SBCategoryResponse getCategories() {
        return mUserStore.getCategories();
    }

    @Override
    public void setCategories(final SBCategoryResponse value) {
        mUserStore.setCategories(value);
    }

    @Override
    public SBFolderList getFolders() {
        return mUserStore.getFolders();
    }

    /**
     * Replaces the stored folder list as one object; this class offers no per-folder add or
     * remove.
     */
    @Override
    public void setFolders(final SBFolderList value) {
        mUserStore.setFolders(value);
    }
}
