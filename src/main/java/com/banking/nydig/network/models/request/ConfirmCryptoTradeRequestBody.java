package com.banking.nydig.network.models.request;

/**
 * Executes the quoted order.
 */
public class ConfirmCryptoTradeRequestBody {
    public String quoteId;
}
