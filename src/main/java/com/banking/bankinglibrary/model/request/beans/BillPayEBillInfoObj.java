package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.datacontainer.billpay.BillQuery;

/** Asks for eBills: the unpaid ones (1085) or a payee's (1079). */
public class BillPayEBillInfoObj extends BillPayBaseInfoObj {
    private final BillQuery query;

    public BillPayEBillInfoObj(int requestType, BillQuery query) {
        super(requestType);
        this.query = query;
    }
}
