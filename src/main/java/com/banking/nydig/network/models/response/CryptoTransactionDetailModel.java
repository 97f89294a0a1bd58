/*
 * One crypto transaction as plain public fields, read and written directly with no checks.
 */
package com.banking.nydig.network.models.response;

/**
 * One crypto transaction.
 */
public class CryptoTransactionDetailModel {
    public String id;
    public String side;
    public double amount;
    public double quantity;
    public String status;
    public String created;
}
