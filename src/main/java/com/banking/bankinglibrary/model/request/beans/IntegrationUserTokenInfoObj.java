package com.banking.bankinglibrary.model.request.beans;

/**
 * Asks the server for the user's receipts token (1110), giving the token held (null when none), which the server
 * replaces.
 */
public class IntegrationUserTokenInfoObj extends BaseInfoObj {
    private final String token;

    public IntegrationUserTokenInfoObj(String token) {
        super(1110);
        this.token = token;
    }
}
