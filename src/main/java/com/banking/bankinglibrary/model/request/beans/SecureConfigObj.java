package com.banking.bankinglibrary.model.request.beans;

/** Asks again for the user's secure configuration, after a bill-pay registration (1078). */
public class SecureConfigObj extends BillPayBaseInfoObj {
    public SecureConfigObj() {
        super(1078);
    }
}
