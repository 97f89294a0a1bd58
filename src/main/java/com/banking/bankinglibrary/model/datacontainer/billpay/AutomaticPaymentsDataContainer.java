package com.banking.bankinglibrary.model.datacontainer.billpay;

import java.util.ArrayList;
import java.util.List;

/** The user's automatic payments (answer to 1095 and 1096). */
public class AutomaticPaymentsDataContainer {
    private List<AutomaticPayment> automaticPayments = new ArrayList<>();

    public List<AutomaticPayment> getAutomaticPayments() {
        return automaticPayments;
    }
}
