package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.datacontainer.billpay.DisclosuresQuery;

/** Asks for the bill-pay disclosure to accept before enrolling (1086), in the query's language. */
public class BillPayDisclosuresInfoObj extends BillPayBaseInfoObj {
    private final DisclosuresQuery query;

    public BillPayDisclosuresInfoObj(DisclosuresQuery query) {
        super(1086);
        this.query = query;
    }
}
