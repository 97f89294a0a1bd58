package com.banking.bankinglibrary.model.datacontainer.common;

/**
 * One of the user's accounts as the server lists it: its id, name, type and balances (amounts as strings,
 * e.g. "1500.00"); a loan also has its payoff amount. Its category, and its number with the card's.
 */
public class Account {
    public enum AccountCategoryEnum {
        DEPOSIT,
        LOAN
    }

    /** The account's number, and the number of the card (plastic) that goes with it. */
    public static class AccountNumber {
        private String plasticCardValue;

        public String getPlasticCardValue() {
            return plasticCardValue;
        }
    }

    private AccountCategoryEnum accountCategory;
    private AccountNumber accountNumber;
    private String acctIdentifier;
    private String name;
    private String accountType;
    private String availableBalance;
    private String currentBalance;
    private String payoffAmount;

    public String getAccountType() {
        return accountType;
    }

    public String getAcctIdentifier() {
        return acctIdentifier;
    }

    public String getName() {
        return name;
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

    public AccountCategoryEnum getAccountCategoryEnum() {
        return accountCategory;
    }

    public AccountNumber getAccountNumber() {
        return accountNumber;
    }

    public boolean hasAvailableBalance() {
        return availableBalance != null && !availableBalance.isEmpty();
    }

    public boolean hasCurrentBalance() {
        return currentBalance != null && !currentBalance.isEmpty();
    }

    public boolean isLoan() {
        return accountCategory == AccountCategoryEnum.LOAN || "LOAN".equals(accountType);
    }

    /** The same account: the one with the same id, whichever answer listed it (e.g. a TIN's accounts). */
    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof Account && acctIdentifier != null
                && acctIdentifier.equals(((Account) other).acctIdentifier);
    }

    @Override
    public int hashCode() {
        return acctIdentifier == null ? 0 : acctIdentifier.hashCode();
    }

    /** The name, as account pickers show it. */
    @Override
    public String toString() {
        return name;
    }
}
