package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.datacontainer.billpay.AutomaticPayment;

/** Asks for the user's automatic payments (1093), or sets one up (1094). */
public class AutomaticPaymentInfoObj extends BillPayBaseInfoObj {
    private final AutomaticPayment automaticPayment;

    public AutomaticPaymentInfoObj(AutomaticPayment automaticPayment) {
        super(automaticPayment == null ? 1093 : 1094);
        this.automaticPayment = automaticPayment;
    }
}
