package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.datacontainer.billpay.AcceptDisclosureData;

/** Accepts the bill-pay disclosure (1087), which enrols the user in bill pay. */
public class BillPayDisclosureAcceptInfoObj extends BillPayBaseInfoObj {
    private final AcceptDisclosureData disclosure;

    public BillPayDisclosureAcceptInfoObj(AcceptDisclosureData disclosure) {
        super(1087);
        this.disclosure = disclosure;
    }
}
