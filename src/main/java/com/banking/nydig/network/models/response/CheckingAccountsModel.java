/*
 * Holds one checking account that can fund a crypto buy as an immutable value: the constructor
 * sets all four fields once, and the getters only read them back.
 */
package com.banking.nydig.network.models.response;

/**
 * A checking account that can fund a crypto buy: its id, name, masked number and available balance.
 */
public class CheckingAccountsModel {
    private final String accountId;
    private final String accountName;
    private final String accountNumber;
    /**
     * A double, so sums and comparisons with it carry binary floating-point rounding.
     */
    private final double availableBalance;

    public CheckingAccountsModel(String accountId, String accountName, String accountNumber, double availableBalance) {
        this.accountId = accountId;
        this.accountName = accountName;
        this.accountNumber = accountNumber;
        this.availableBalance = availableBalance;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public double getAvailableBalance() {
        return availableBalance;
    }
}
