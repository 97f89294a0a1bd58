package com.banking.bankinglibrary.model.JSON.userConfiguration;

/** Zelle through the payments SDK's provider: the page where the user steps up authentication when the server asks. */
public class FiservZelleConfiguration {
    private String stepUpUrl;

    public String getStepUpUrl() {
        return stepUpUrl;
    }
}
