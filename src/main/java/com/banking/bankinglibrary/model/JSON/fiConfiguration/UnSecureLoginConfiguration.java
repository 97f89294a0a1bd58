package com.banking.bankinglibrary.model.JSON.fiConfiguration;

/**
 * Settings of what a user reaches before log-in.
 */
public class UnSecureLoginConfiguration {
    private String locationUrl;

    /** True when the locations page is a configured web page rather than the app's own map. */
    public boolean isLocationUrlConfigured() {
        return locationUrl != null && !locationUrl.isEmpty();
    }
}
