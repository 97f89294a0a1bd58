/*
 * Holds the two eBill states, unpaid and paid; never instantiated.
 */
package com.banking.bankinglibrary.viewmodel;

/** eBill states. */
public final class BillPayEBillViewModel {
    private BillPayEBillViewModel() {
    }

    public enum EBillStatus { UNPAID, PAID }
}
