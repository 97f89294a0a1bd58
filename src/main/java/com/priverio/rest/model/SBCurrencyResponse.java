package com.priverio.rest.model;

/**
 * The currency lookup the SDK keeps in its user store.
 */
public class SBCurrencyResponse {
    private java.util.List<SBCurrency> currencies = new java.util.ArrayList<>();

    public java.util.List<SBCurrency> getCurrencies() {
        return currencies;
    }
}
