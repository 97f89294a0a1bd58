/*
 * Carries the payee list; the getter hands out the same list it holds, so changes made through it
 * change this container.
 */
package com.banking.bankinglibrary.model.datacontainer;

import com.banking.bankinglibrary.model.datacontainer.payee.Payee;

import java.util.ArrayList;
import java.util.List;

/** The user's payees (answer to 1007). */
public class PayeeDataContainer {
    private List<Payee> payees = new ArrayList<>();

    public List<Payee> getPayeeList() {
        return payees;
    }
}
