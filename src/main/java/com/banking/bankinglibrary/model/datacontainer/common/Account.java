package com.banking.bankinglibrary.model.datacontainer.common;

/**
 * One of the user's accounts as the server lists it: its id, name, type and balances (amounts as strings,
 * e.g. "1500.00"); a loan also has its payoff amount.
 */
public class Account {
    private String acctIdentifier;
    private String name;
    private String accountType;
    private String availableBalance;
    private String currentBalance;
    private String payoffAmount;

    public String getAcctIdentifier() {
        return acctIdentifier;
    }

    public String getAvailableBalance() {
        return availableBalance;
    }

    public String getCurrentBalance() {
        return currentBalance;
    }

    public String getPayoffAmount() {
        return payoffAmount;
    }

    public boolean isLoan() {
        return "LOAN".equals(accountType);
    }

    /** The name, as account pickers show it. */
    @Override
    public String toString() {
        return name;
    }
}
