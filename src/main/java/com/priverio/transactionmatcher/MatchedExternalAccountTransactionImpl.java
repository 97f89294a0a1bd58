/*
 * Pairs a host transaction with its matched receipt by delegation. Every
 * ExternalAccountTransaction getter forwards to the wrapped transaction on each call. getReceipt
 * returns the stored receipt. The transaction is held by reference, so changes the host makes to
 * it show through.
 */
package com.priverio.transactionmatcher;

import com.priverio.rest.model.SBReceipt;

/** The host's transaction with the receipt matched to it. */
class MatchedExternalAccountTransactionImpl implements MatchedExternalAccountTransaction {
    private final ExternalAccountTransaction transaction;
    private final SBReceipt receipt;

    /**
     * Package-private, so only this package builds these. Neither argument is checked. A null
     * transaction makes the first delegated getter throw NullPointerException, and a null receipt
     * is simply returned.
     */
    MatchedExternalAccountTransactionImpl(ExternalAccountTransaction transaction, SBReceipt receipt) {
        this.transaction = transaction;
        this.receipt = receipt;
    }

    @Override
    public SBReceipt getReceipt() {
        return receipt;
    }

    @Override
    public String getId() {
        return transaction.getId();
    }

    @Override
    public String getDate() {
        return transaction.getDate();
    }

    @Override
    public String getPostedDate() {
        return transaction.getPostedDate();
    }

    @Override
    public Double getAmount() {
        return transaction.getAmount();
    }

    @Override
    public String getCurrencyCode() {
        return transaction.getCurrencyCode();
    }

    @Override
    public String getSummary() {
        return transaction.getSummary();
    }
}
