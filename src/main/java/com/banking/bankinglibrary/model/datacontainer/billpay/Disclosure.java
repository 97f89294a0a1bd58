package com.banking.bankinglibrary.model.datacontainer.billpay;

/** A bill-pay disclosure the user must accept to enrol (answer to 1086): its id, type, version time and HTML text. */
public class Disclosure {
    private String disclosureId;
    private String disclosureType;
    private String timestamp;
    private String content;

    public String getDisclosureId() {
        return disclosureId;
    }

    public String getDisclosureType() {
        return disclosureType;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getContent() {
        return content;
    }
}
