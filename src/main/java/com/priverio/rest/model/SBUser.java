package com.priverio.rest.model;

/**
 * The signed-in user as the users endpoint returns them.
 */
public class SBUser {
    private String id;

    private String receiptAccountEmail;

    private PilotAccess pilotAccess;

    private java.util.List<String> alerts;

    private EmailCounts emailCounts = new EmailCounts();

    /** The server's alerts for the user, by name. */
    public java.util.List<String> getAlerts() {
        return alerts;
    }

    public EmailCounts getEmailCounts() {
        return emailCounts;
    }

    /** How many e-mails reached the user's receipt address that were not receipts. */
    public static class EmailCounts {
        private int nonReceipt;

        public int getNonReceipt() {
            return nonReceipt;
        }
    }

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
