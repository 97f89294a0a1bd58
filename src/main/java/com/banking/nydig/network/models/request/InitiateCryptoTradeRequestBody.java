package com.banking.nydig.network.models.request;

/**
 * A buy or sell order to quote: side (BUY or SELL), amount in dollars, the funding account.
 */
public class InitiateCryptoTradeRequestBody {
    public String side;
    public double amount;
    public String accountId;
}
