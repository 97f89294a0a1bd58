package com.priverio.rest.model;

/**
 * A locale the client supports, its code in the form "en-CA".
 */
public class SBLocale {
    private String code;

    public String getCode() {
        return code;
    }
}
