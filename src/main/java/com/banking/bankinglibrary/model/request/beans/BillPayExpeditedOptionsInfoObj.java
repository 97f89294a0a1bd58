package com.banking.bankinglibrary.model.request.beans;

/** Asks for a payee's expedited delivery options (1090). */
public class BillPayExpeditedOptionsInfoObj extends BillPayBaseInfoObj {
    private final String payeeId;

    public BillPayExpeditedOptionsInfoObj(int requestType, String payeeId) {
        super(requestType);
        this.payeeId = payeeId;
    }
}
