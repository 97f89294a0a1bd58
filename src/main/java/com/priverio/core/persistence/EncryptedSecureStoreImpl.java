/*
 * Stores session and user data in a StringStore under fixed keys, in two formats. Tokens, API key
 * and secret, client token, redirect and credential type are stored as raw strings. User id, user
 * name, receipt email, tags, pilot access, locales, currencies, categories and folders are stored
 * as Gson JSON and parsed back on read. Each key has to be read in the format it was written in.
 */
package com.priverio.core.persistence;

import android.util.Log;

import com.priverio.core.persistence.session.SBSecureStore;
import com.priverio.core.persistence.session.SBUserStore;
import com.priverio.encryptor.StringStore;
import com.priverio.rest.model.PilotAccess;
import com.priverio.rest.model.SBCategoryResponse;
import com.priverio.rest.model.SBCurrencyResponse;
import com.priverio.rest.model.SBFolderList;
import com.priverio.rest.model.SBLocalesResponse;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import util.TextChecks;

import java.util.List;

public class EncryptedSecureStoreImpl implements SBSecureStore, SBUserStore {

    /**
     * These names are the keys the data is saved under; renaming one leaves data already written
     * under the old name unread.
     */
    static final String KEY_ACCESS_TOKEN = "AccessToken";
    static final String KEY_REFRESH_TOKEN = "RefreshToken";
    static final String KEY_TOKEN_ID = "TokenId";
    static final String KEY_REDIRECT = "Redirect";
    static final String KEY_CLIENT_TOKEN = "ClientToken";
    static final String KEY_USER_ID = "userId";
    static final String KEY_USER_NAME = "userName";
    static final String KEY_API_KEY = "ApiKey";
    static final String KEY_API_SECRET = "ApiSecret";
    static final String KEY_SUPPORTED_LOCALES = "locales";
    static final String KEY_CATEGORIES = "categories";
    static final String KEY_TAGS = "tags";
    static final String KEY_CURRENCIES = "currencies";
    static final String KEY_FOLDERS = "Folders";
    static final String KEY_RECEIPTS = "Receipts";
    static final String KEY_RECEIPT_EMAIL = "receiptEmail";
    static final String KEY_CREDENTIAL_TYPE= "CredentialType";
    static final String KEY_PILOT_ACCESS = "pilotAccess";

    private final StringStore mStringStore;

    private final Gson mGson;

    public EncryptedSecureStoreImpl(final StringStore encryptorStringStore, final Gson gson) {
        mStringStore = encryptorStringStore;
        mGson = gson;
    }

    /**
     * Returns null when the store returns null for the key or Gson rejects the stored text; the
     * JsonSyntaxException is not rethrown.
     */
    private <T> T get(final String key, final Class<T> classOfT) {
        final String string = mStringStore.get(key);
        if (string == null)
            return null;
        try {
            return (T) mGson.fromJson(string, classOfT);
        } catch (JsonSyntaxException e) {
            Log.getStackTraceString(e);
            return null;
        }
    }

    /**
     * Every value goes through Gson, so even a String is stored in JSON form:
     * setUserIdentifier("bob") stores "bob" with its quotes, and only the JSON getter strips them.
     */
    private <T> void set(final String key, final T object) {
        String json = mGson.toJson(object);
        mStringStore.set(key, json);
    }

    @Override
    public String getAccessId() {
        return get(KEY_USER_ID, String.class);
    }

    @Override
    public String getAccessToken() {
        // Raw read that pairs with setAccessToken, which stores the token text as given.
        return mStringStore.get(KEY_ACCESS_TOKEN);
    }

    @Override
    public String getApiKey() {
        return mStringStore.get(KEY_API_KEY);
    }

    @Override
    public String getApiSecret() {
        return mStringStore.get(KEY_API_SECRET);
    }

    @Override
    public String getClientToken() {
        return mStringStore.get(KEY_CLIENT_TOKEN);
    }

    @Override
    public String getCredentialType() {
        return mStringStore.get(KEY_CREDENTIAL_TYPE);
    }

    @Override
    public String getRedirect() {
        return mStringStore.get(KEY_REDIRECT);
    }

    @Override
    public List<String> getTags() {
        // List.class is raw, so Gson picks the element types itself; a JSON array of strings, as
        // setTags writes, reads back with String elements.
        return get(KEY_TAGS, List.class);
    }

    @Override
    public String getUserIdentifier() {
        return get(KEY_USER_NAME, String.class);
    }

    @Override
    public void setAccessId(final String userId) {
        set(KEY_USER_ID, userId);
    }

    @Override
    public void setAccessToken(final String accessToken) {
        // Null or empty input removes the key instead of storing an empty value.
        if (TextChecks.isNullOrEmpty(accessToken)) {
            mStringStore.remove(KEY_ACCESS_TOKEN);
        } else {
            mStringStore.set(KEY_ACCESS_TOKEN, accessToken);
        }
    }

    @Override
    public void setApiKey(final String apiKey) {
        mStringStore.set(KEY_API_KEY, apiKey);
    }

    @Override
    public void setApiSecret(final String apiSecret) {
        mStringStore.set(KEY_API_SECRET, apiSecret);
    }

    @Override
    public void setClientToken(final String clientToken) {
        mStringStore.set(KEY_CLIENT_TOKEN, clientToken);
    }

    @Override
    public void setCredentialType(final String apiSecret) {
        mStringStore.set(KEY_CREDENTIAL_TYPE, apiSecret);
    }

    @Override
    public void setRedirect(final String redirect) {
        mStringStore.set(KEY_REDIRECT, redirect);
    }

    @Override
    public void setTags(final List<String> tags) {
        set(KEY_TAGS, tags);
    }

    @Override
    public void setUserIdentifier(final String providerId) {
        set(KEY_USER_NAME, providerId);
    }

    @Override
    public PilotAccess getPilotAccess() {
        return get(KEY_PILOT_ACCESS, PilotAccess.class);
    }

    @Override
    public void setPilotAccess(final PilotAccess pilotAccess) {
        set(KEY_PILOT_ACCESS, pilotAccess);
    }

    @Override
    public String getReceiptEmail() {
        return get(KEY_RECEIPT_EMAIL, String.class);
    }

    @Override
    public void setReceiptEmail(final String email) {
        set(KEY_RECEIPT_EMAIL, email);
    }

    @Override
    public SBLocalesResponse getSupportedLocales() {
        return get(KEY_SUPPORTED_LOCALES, SBLocalesResponse.class);
    }

    @Override
    public SBCurrencyResponse getCurrencies() {
        return get(KEY_CURRENCIES, SBCurrencyResponse.class);
    }

    @Override
    public SBCategoryResponse getCategories() {
        return get(KEY_CATEGORIES, SBCategoryResponse.class);
    }

    @Override
    public void setSupportedLocales(final SBLocalesResponse sbLocalesResponse) {
        set(KEY_SUPPORTED_LOCALES, sbLocalesResponse);
    }

    @Override
    public void setCurrencies(final SBCurrencyResponse sbCurrencyResponse) {
        set(KEY_CURRENCIES, sbCurrencyResponse);
    }

    @Override
    public void setCategories(final SBCategoryResponse sbCategoriesResponse) {
        set(KEY_CATEGORIES, sbCategoriesResponse);
    }


    @Override
    public SBFolderList getFolders() {
        // Folders round-trip as one JSON document under a single key, so each setFolders call
        // replaces the whole list.
        return get(KEY_FOLDERS, SBFolderList.class);
    }

    @Override
    public void setFolders(final SBFolderList folders) {
        set(KEY_FOLDERS, folders);
    }
}
