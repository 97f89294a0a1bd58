package com.banking.bankinglibrary.model.request.beans;

/** Asks for the user's payees (1007). */
public class PayeeInfoObj extends BillPayBaseInfoObj {
    public PayeeInfoObj() {
        super(1007);
    }
}
