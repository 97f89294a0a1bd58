package com.banking.bankinglibrary.model.datacontainer.billpay;

/** A faster delivery of a payment, for a fee. */
public class ExpeditedPaymentOption {
    private String deliveryMethod;
    private String paymentFee;

    public String getDeliveryMethod() {
        return deliveryMethod;
    }

    public String getPaymentFee() {
        return paymentFee;
    }
}
