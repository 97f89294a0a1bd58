package com.banking.nydig.network.models.response;

/**
 * The crypto account's transactions.
 */
public class CryptoTransactionsResponseModel {
    public java.util.List<CryptoTransactionDetailModel> transactions;
}
