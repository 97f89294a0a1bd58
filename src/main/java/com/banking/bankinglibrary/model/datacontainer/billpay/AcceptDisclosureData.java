/*
 * Mutable holder whose three fields are copied, through the setters, from a fetched disclosure and
 * then sent unchanged when the user accepts it.
 */
package com.banking.bankinglibrary.model.datacontainer.billpay;

/** The disclosure the user accepts: its id, type and version time, as fetched. */
public class AcceptDisclosureData {
    /**
     * Identifies which disclosure is accepted; with the type and timestamp it pins the exact
     * version the user saw.
     */
    private String disclosureId;
    private String disclosureType;
    private String timestamp;

    public String getDisclosureId() {
        return disclosureId;
    }

    public void setDisclosureId(String disclosureId) {
        this.disclosureId = disclosureId;
    }

    public String getDisclosureType() {
        return disclosureType;
    }

    public void setDisclosureType(String disclosureType) {
        this.disclosureType = disclosureType;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
