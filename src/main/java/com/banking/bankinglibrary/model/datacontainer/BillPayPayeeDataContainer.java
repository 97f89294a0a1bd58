/*
 * Holds the one payee of the answer; the payee is null until it is filled in.
 */
package com.banking.bankinglibrary.model.datacontainer;

import com.banking.bankinglibrary.model.datacontainer.payee.Payee;

/** One payee's details (answer to 1083). */
public class BillPayPayeeDataContainer {
    private Payee payee;

    public Payee getPayee() {
        return payee;
    }
}
