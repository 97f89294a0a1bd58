package com.priverio.rest.model;

/**
 * The signed-in user as the users endpoint returns them.
 */
public class SBUser {
    private String id;

    private String receiptAccountEmail;

    private PilotAccess pilotAccess;

    public String getId() {
        return id;
    }

    public String getReceiptAccountEmail() {
        return receiptAccountEmail;
    }

    public PilotAccess getPilotAccess() {
        return pilotAccess;
    }
}
