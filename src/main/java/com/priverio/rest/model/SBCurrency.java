package com.priverio.rest.model;

/**
 * A currency the client supports, by its ISO code.
 */
public class SBCurrency {
    private String code;

    public String getCode() {
        return code;
    }
}
