package com.banking.bankinglibrary.model.JSON.userConfiguration;

/** The quick-balance gateway's tokens: the application's, and the one for a dynamic quick-balance URL. */
public class ApigeeConfiguration {
    private String applicationToken;
    private String authToken;

    public String getApplicationToken() {
        return applicationToken;
    }

    public String getAuthToken() {
        return authToken;
    }
}
