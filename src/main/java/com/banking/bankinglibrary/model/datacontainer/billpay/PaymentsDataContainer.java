/*
 * Wraps the payment list; it starts empty, and the getter returns the same list, so changes made
 * through it reach this container.
 */
package com.banking.bankinglibrary.model.datacontainer.billpay;

import java.util.ArrayList;
import java.util.List;

/** The user's bill payments (answer to 1008). */
public class PaymentsDataContainer {
    private List<Payment> payments = new ArrayList<>();

    public List<Payment> getPayments() {
        return payments;
    }
}
