package com.banking.bankinglibrary.model.JSON.fiConfiguration;

/**
 * Demo mode: a user id matching the pattern logs in to the bundled simulated answers instead of the server.
 */
public class DemoConfiguration {
    private boolean enabled;
    private String userIdPattern = "";

    public boolean isEnabled() {
        return enabled;
    }

    public String getUserIdPattern() {
        return userIdPattern;
    }
}
