/*
 * Pairs a getter with a setter for each item of user data; tags are a List of Strings, the receipt
 * email a String, and the rest REST model objects such as SBFolderList and SBCategoryResponse.
 */
package com.priverio.core.persistence.session;

import com.priverio.rest.model.PilotAccess;
import com.priverio.rest.model.SBCategoryResponse;
import com.priverio.rest.model.SBCurrencyResponse;
import com.priverio.rest.model.SBFolderList;
import com.priverio.rest.model.SBLocalesResponse;

import java.util.List;

/**
 * The signed-in user's data, kept encrypted.
 */
public interface SBUserStore {

    List<String> getTags();

    void setTags(List<String> tags);

    /**
     * PilotAccess is held as one model object, read and written whole.
     */
    PilotAccess getPilotAccess();

    void setPilotAccess(PilotAccess pilotAccess);

    String getReceiptEmail();

    void setReceiptEmail(String email);

    SBLocalesResponse getSupportedLocales();

    void setSupportedLocales(SBLocalesResponse sbLocalesResponse);

    SBCurrencyResponse getCurrencies();

    void setCurrencies(SBCurrencyResponse sbCurrencyResponse);

    SBCategoryResponse getCategories();

    void setCategories(SBCategoryResponse sbCategoriesResponse);

    SBFolderList getFolders();

    void setFolders(SBFolderList folders);
}
