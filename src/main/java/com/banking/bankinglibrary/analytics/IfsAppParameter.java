package com.banking.bankinglibrary.analytics;

/**
 * The parameters of the app's analytics reports: each a key, and for some a value pattern filled in with format.
 */
public enum IfsAppParameter {
    DESTINATION("destination"),
    DESTINATION_SSO_VALUE("%s|%s"),
    DESTINATION_SSO_NOT_AVAILABLE("%s|not available");

    private final String value;

    IfsAppParameter(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String format(Object... args) {
        return String.format(value, args);
    }
}
