package com.banking.bankinglibrary.model.request.beans;

/**
 * Sends the MFA code the user entered (1034).
 */
public class MFAVerifyCodeInfoObj extends BaseInfoObj {
    private String code;

    public MFAVerifyCodeInfoObj(String code) {
        super(1034);
        this.code = code;
    }

    public void setOneTimePasscode(String code) {
        this.code = code;
    }
}
