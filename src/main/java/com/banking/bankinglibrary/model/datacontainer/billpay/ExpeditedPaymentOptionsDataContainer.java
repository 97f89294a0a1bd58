/*
 * Wraps a payee's expedited options; the list starts empty, and the getter returns that same list,
 * not a copy.
 */
package com.banking.bankinglibrary.model.datacontainer.billpay;

import java.util.ArrayList;
import java.util.List;

/** A payee's expedited delivery options (answer to 1090). */
public class ExpeditedPaymentOptionsDataContainer {
    private List<ExpeditedPaymentOption> paymentOptions = new ArrayList<>();

    public List<ExpeditedPaymentOption> getPaymentOptions() {
        return paymentOptions;
    }
}
