package com.priverio.transactionmatcher;

/** A bank account's transaction, as the host app knows it, to be matched with the user's receipts. */
public interface ExternalAccountTransaction {
    String getId();

    /** When the purchase was made (yyyy-MM-dd'T'HH:mm:ssZ), or null. */
    String getDate();

    /** When the bank posted it (same pattern), used when there is no date. */
    String getPostedDate();

    Double getAmount();

    String getCurrencyCode();

    String getSummary();
}
