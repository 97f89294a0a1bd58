package com.banking.bankinglibrary.model.JSON.userConfiguration;

import com.banking.bankinglibrary.utils.Utils;

/**
 * Zelle through the payments SDK's provider: the page where the user steps up authentication when the server asks
 * (its address relative to the banking server's).
 */
public class FiservZelleConfiguration {
    private String stepUpUrl;

    public String getStepUpUrl() {
        return Utils.isNullOrEmpty(stepUpUrl) ? stepUpUrl : Utils.resolveUrl(stepUpUrl);
    }
}
