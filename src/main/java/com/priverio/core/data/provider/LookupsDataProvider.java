/*
 * Fetches the lookup lists and the home information, each handed to a DataProviderCallback.
 * DataInitializerImpl requests categories, currencies and locales at start with callbacks that
 * ignore the outcome.
 */
package com.priverio.core.data.provider;

import com.priverio.core.data.DataProviderCallback;
import com.priverio.rest.model.ReceiptCategory;
import com.priverio.rest.model.SBCurrency;
import com.priverio.rest.model.SBHome;
import com.priverio.rest.model.SBLocale;

import java.util.List;

/**
 * The client's lookups: receipt categories, currencies and locales.
 */
public interface LookupsDataProvider {

    void getCategories(DataProviderCallback<List<ReceiptCategory>> listener);

    void getCurrencies(DataProviderCallback<List<SBCurrency>> listener);

    void getSupportedLocales(DataProviderCallback<List<SBLocale>> listener);

    void getHomeInformation(DataProviderCallback<SBHome> listener);
}
