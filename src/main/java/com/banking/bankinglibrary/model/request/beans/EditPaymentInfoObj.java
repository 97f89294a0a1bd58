package com.banking.bankinglibrary.model.request.beans;

/** Changes the amount of a scheduled bill payment (1020). */
public class EditPaymentInfoObj extends BillPayBaseInfoObj {
    private final String paymentId;
    private final String amount;

    public EditPaymentInfoObj(String paymentId, String amount) {
        super(1020);
        this.paymentId = paymentId;
        this.amount = amount;
    }
}
