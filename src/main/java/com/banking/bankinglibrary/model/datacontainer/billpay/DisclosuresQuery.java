package com.banking.bankinglibrary.model.datacontainer.billpay;

/** Which bill-pay disclosures to fetch: their language and the country it is spoken in. */
public class DisclosuresQuery {
    private String languageCode;
    private String languageLocation;

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setLanguageLocation(String languageLocation) {
        this.languageLocation = languageLocation;
    }
}
