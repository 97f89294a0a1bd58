package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.datacontainer.billpay.AutomaticPayment;

/** Asks for the user's automatic payments (1095), or sets one up (1096). */
public class AutomaticPaymentInfoObj extends BillPayBaseInfoObj {
    private final AutomaticPayment automaticPayment;

    public AutomaticPaymentInfoObj(AutomaticPayment automaticPayment) {
        super(automaticPayment == null ? 1095 : 1096);
        this.automaticPayment = automaticPayment;
    }
}
