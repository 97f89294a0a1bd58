package com.banking.bankinglibrary.model.request.beans;

/**
 * Asks the server to send an MFA code (1033): to the number on file at displayNumberIndex, or to a new phone
 * number, which becomes the user's channel.
 */
public class MFASendCodeInfoObj extends BaseInfoObj {
    private Integer displayNumberIndex;
    private String phoneNumber;

    public MFASendCodeInfoObj() {
        super(1033);
    }

    public void setDisplayNumberIndex(int displayNumberIndex) {
        this.displayNumberIndex = displayNumberIndex;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
