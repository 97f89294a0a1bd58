/*
 * Read-only view of one bill payment as received; every value, amount and date included, stays the
 * string it arrived as, with no parsing here.
 */
package com.banking.bankinglibrary.model.datacontainer.billpay;

/** A bill payment: scheduled, or made. */
public class Payment {
    private String paymentId;
    private String payeeId;
    private String payeeName;
    /**
     * Kept as text, so callers parse it before doing any arithmetic.
     */
    private String amount;
    private String paymentDate;
    private String status;

    public String getPaymentId() {
        return paymentId;
    }

    public String getPayeeId() {
        return payeeId;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public String getAmount() {
        return amount;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public String getStatus() {
        return status;
    }
}
