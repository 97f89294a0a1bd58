package com.priverio.rest.model;

/**
 * The locales lookup the SDK keeps in its user store.
 */
public class SBLocalesResponse {
    private java.util.List<SBLocale> locales = new java.util.ArrayList<>();

    public java.util.List<SBLocale> getLocales() {
        return locales;
    }
}
