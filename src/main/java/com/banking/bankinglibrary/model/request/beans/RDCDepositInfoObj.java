package com.banking.bankinglibrary.model.request.beans;

/**
 * Submits the check deposit of the amount into the account chosen, with the pictures of the check's front and back
 * (Base64) (1071).
 */
public class RDCDepositInfoObj extends BaseInfoObj {
    private final String amount;
    private final String accountNumber;
    private final String frontImage;
    private final String backImage;

    public RDCDepositInfoObj(String amount, String accountNumber, String frontImage, String backImage) {
        super(1071);
        this.amount = amount;
        this.accountNumber = accountNumber;
        this.frontImage = frontImage;
        this.backImage = backImage;
    }
}
