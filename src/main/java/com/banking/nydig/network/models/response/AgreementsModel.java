package com.banking.nydig.network.models.response;

/** The crypto agreements' links, which fill |key] placeholders the feature settings don't. Valid with its terms. */
public class AgreementsModel {
    private String termsUrl;
    private String privacyUrl;

    public boolean isValidResponse() {
        return termsUrl != null && !termsUrl.isEmpty();
    }
}
