/*
 * Holds the institution's settings, with nested classes that mirror the nested objects of its
 * configuration. Every nested holder is created up front, so callers can chain getters without
 * null checks.
 */
package com.banking.bankinglibrary.model.JSON.fiConfiguration;

import com.banking.bankinglibrary.model.JSON.LocalizationLabel;

/**
 * The institution's own settings: mobile registration, security texts and the message of the day.
 */
public class FISpecificConfiguration {
    public static class MobileRegistration {
        public String url;

        public String getUrl() {
            return url;
        }
    }

    public static class Security {
        public LocalizationLabel compromisedDeviceWarningLabel;
    }

    public static class Phone {
        private String phoneNumber;

        public String getPhoneNumber() {
            return phoneNumber;
        }
    }

    /** Quick balance (balances before log-in) and whether it shows the accounts' transactions. */
    public static class QuickBalance {
        public static class QuickBalanceTransaction {
            private boolean transactionsEnabled;

            public boolean isTransactionsEnabled() {
                return transactionsEnabled;
            }
        }

        /**
         * Quick balance starts on until the configuration turns it off. Its transaction setting
         * starts off, because that is a boolean's default.
         */
        private boolean quickBalanceEnabled = true;
        private QuickBalanceTransaction quickBalanceTransaction = new QuickBalanceTransaction();

        public boolean isQuickBalanceEnabled() {
            return quickBalanceEnabled;
        }

        public QuickBalanceTransaction getQuickBalanceTransaction() {
            return quickBalanceTransaction;
        }
    }

    /**
     * Starts as an empty instance, so a call such as
     * getQuickBalance().getQuickBalanceTransaction().isTransactionsEnabled() works before any
     * value is set.
     */
    private QuickBalance quickBalance = new QuickBalance();

    public QuickBalance getQuickBalance() {
        return quickBalance;
    }

    public MobileRegistration mobileRegistration = new MobileRegistration();
    public Security security = new Security();
    /**
     * This field has no default. It stays null until the configuration sets it, so callers of
     * getMessageOfTheDay must allow for null.
     */
    private String messageOfTheDay;

    private Phone phone = new Phone();

    public Phone getPhone() {
        return phone;
    }

    public MobileRegistration getMobileRegistration() {
        return mobileRegistration;
    }

    public String getMessageOfTheDay() {
        return messageOfTheDay;
    }
}
