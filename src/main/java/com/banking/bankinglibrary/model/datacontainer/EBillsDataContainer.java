package com.banking.bankinglibrary.model.datacontainer;

import com.banking.bankinglibrary.model.datacontainer.eBill.EBill;

import java.util.Collections;
import java.util.List;

/** eBills (answer to 1085, the unpaid ones, or 1079, a payee's). */
public class EBillsDataContainer {
    private List<EBill> eBills;

    public List<EBill> geteBills() {
        return eBills != null ? eBills : Collections.emptyList();
    }

    /** The answer held no list. */
    public boolean isInvalid() {
        return eBills == null;
    }

    /** Drops the bills no longer unpaid. */
    public void postProcess() {
        geteBills().removeIf(bill -> !"UNPAID".equalsIgnoreCase(bill.getPaymentStatus()));
    }
}
