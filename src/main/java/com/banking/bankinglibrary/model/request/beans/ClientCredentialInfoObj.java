package com.banking.bankinglibrary.model.request.beans;

/**
 * The client credentials request (1028), made after log-in; the user's credentials go with it only when the log-in
 * result is to carry them.
 */
public class ClientCredentialInfoObj extends BaseInfoObj {
    private String userName;
    private String password;

    public ClientCredentialInfoObj() {
        super(1028);
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
