package com.banking.nydig.network.models.response;

/**
 * The institution's crypto feature settings: its name and support numbers, which fill the |key] and [fiName]
 * placeholders of the crypto texts. Valid only with the institution's name.
 */
public class FeatureConfigsModel {
    private String fiName;
    private String supportPhone;
    private boolean cryptoEnabled;

    public String getFiName() {
        return fiName;
    }

    public boolean isValidResponse() {
        return fiName != null && !fiName.isEmpty();
    }
}
