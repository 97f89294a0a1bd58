package com.banking.bankinglibrary.model.JSON.userConfiguration;

/** Zelle through Jack Henry's provider: the page where the user steps up authentication when the server asks. */
public class JHAConfiguration {
    private String stepUpUrl;

    public String getStepUpUrl() {
        return stepUpUrl;
    }
}
