package com.banking.bankinglibrary.model.datacontainer.BusinessDate;

/** A day a payment can be sent on ("yyyy-MM-dd"), and the day it is delivered by. */
public class BusinessDate {
    private String paymentDate;
    private String deliveryDate;

    public String getPaymentDate() {
        return paymentDate;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }
}
