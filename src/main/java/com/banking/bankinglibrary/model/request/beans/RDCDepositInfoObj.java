package com.banking.bankinglibrary.model.request.beans;

/**
 * Submits the check deposit of the amount into the account chosen, with the check's pictures taken (1071).
 */
public class RDCDepositInfoObj extends BaseInfoObj {
    private final String amount;
    private final int accountIndex;

    public RDCDepositInfoObj(String amount, int accountIndex) {
        super(1071);
        this.amount = amount;
        this.accountIndex = accountIndex;
    }
}
