package com.banking.bankinglibrary.model.request.beans;

/**
 * The log-in request (1025): the user's credentials, and the consumer key when the device has one.
 */
public class AuthTokenInfoObj extends BaseInfoObj {
    private String userName;
    private String password;
    private String consumerKey;

    public AuthTokenInfoObj() {
        super(1025);
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setConsumerKey(String consumerKey) {
        this.consumerKey = consumerKey;
    }
}
