package com.banking.bankinglibrary.model.request.beans;

/** Asks for the user's bill payments, all or one payee's (1008). */
public class BillPayPaymentsInfoObj extends BillPayBaseInfoObj {
    private final String payeeId;

    public BillPayPaymentsInfoObj(String payeeId) {
        super(1008);
        this.payeeId = payeeId;
    }
}
