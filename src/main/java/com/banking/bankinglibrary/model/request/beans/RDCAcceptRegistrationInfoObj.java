package com.banking.bankinglibrary.model.request.beans;

/**
 * Accepts the check deposit registration's terms for the RDC session (1070).
 */
public class RDCAcceptRegistrationInfoObj extends BaseInfoObj {
    private String rdcSessionId;

    public RDCAcceptRegistrationInfoObj() {
        super(1070);
    }

    public void setRDCSessionId(String rdcSessionId) {
        this.rdcSessionId = rdcSessionId;
    }
}
