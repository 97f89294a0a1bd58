package com.banking.bankinglibrary.model.request.beans;

/** A request about one payee: its details (1083) or its payment dates (1031). */
public class BillPayPayeeInfoObj extends BillPayBaseInfoObj {
    private final String payeeId;

    public BillPayPayeeInfoObj(int requestType, int priority, String payeeId) {
        super(requestType);
        setPriority(priority);
        this.payeeId = payeeId;
    }
}
