/*
 * Pairs a delivery method with its business date; both references are set once in the constructor
 * and cannot be reassigned.
 */
package com.banking.bankinglibrary.model.datacontainer.billpay;

import com.banking.bankinglibrary.model.datacontainer.BusinessDate.BusinessDate;

/** The standard delivery, on a business date. */
public class StandardPaymentOption {
    private final String deliveryMethod;
    /**
     * Public and final, so callers read the date directly; only the method has a getter.
     */
    public final BusinessDate businessDate;

    public StandardPaymentOption(String deliveryMethod, BusinessDate businessDate) {
        this.deliveryMethod = deliveryMethod;
        this.businessDate = businessDate;
    }

    public String getDeliveryMethod() {
        return deliveryMethod;
    }
}
