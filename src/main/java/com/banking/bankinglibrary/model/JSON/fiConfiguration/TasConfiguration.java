package com.banking.bankinglibrary.model.JSON.fiConfiguration;

import com.banking.bankinglibrary.model.JSON.LocalizationLabel;

import com.google.gson.JsonObject;

/**
 * The device risk check at log-in: whether it runs, the vendor client's settings, the risk score below which log-in
 * is refused, and the message shown then.
 */
public class TasConfiguration {
    private boolean enabled;
    private JsonObject tasClientInfoObj;
    private int riskThreshold;
    private LocalizationLabel displayErrorMessage = new LocalizationLabel();

    public boolean getEnabled() {
        return enabled;
    }

    public JsonObject getTasClientInfoObj() {
        return tasClientInfoObj;
    }

    public int getRiskThreshold() {
        return riskThreshold;
    }

    public LocalizationLabel getDisplayErrorMessage() {
        return displayErrorMessage;
    }
}
