package com.banking.nydig.network.models.response;

/**
 * The signed-in customer's crypto user.
 */
public class CryptoUserResponseModel {
    public String id;
    public String status;
    public java.util.List<Account> accounts;

    /** One of the crypto user's accounts. */
    public static class Account {
        public String id;
    }
}
