package com.banking.bankinglibrary.model.request.beans;

/** Asks for the user's bill-pay configuration and funding accounts (1077). */
public class BillPayDataChangeObj extends BillPayBaseInfoObj {
    public BillPayDataChangeObj() {
        super(1077);
    }
}
