package com.banking.bankinglibrary.model.request.beans;

/** Asks for the user's bill-pay id (1076). */
public class BillPayUserIdInfoObj extends BillPayBaseInfoObj {
    public BillPayUserIdInfoObj() {
        super(1076);
    }
}
