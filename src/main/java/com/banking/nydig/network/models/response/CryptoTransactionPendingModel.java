package com.banking.nydig.network.models.response;

/**
 * A quoted order awaiting execution.
 */
public class CryptoTransactionPendingModel {
    public String quoteId;
    public double amount;
    public double price;
    public String expiresAt;
}
