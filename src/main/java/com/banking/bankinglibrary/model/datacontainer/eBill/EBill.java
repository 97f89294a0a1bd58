/*
 * Read-only record of one received bill; every field is a string as it arrived, dates and the
 * three amounts included, and none is parsed here.
 */
package com.banking.bankinglibrary.model.datacontainer.eBill;

/** A bill the payee sent electronically. */
public class EBill {
    private String billId;
    private String payeeId;
    private String payeeName;
    private String receivedDate;
    private String dueDate;
    /**
     * Payment state comes as text from the data; it is not computed from the amounts.
     */
    private String paymentStatus;
    /**
     * Full amount due; the minimum due and the balance are separate fields, and nothing here
     * relates them.
     */
    private String dueAmount;
    private String minDueAmount;
    private String balanceAmount;

    public String getBillId() {
        return billId;
    }

    public String getPayeeId() {
        return payeeId;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public String getReceivedDate() {
        return receivedDate;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getDueAmount() {
        return dueAmount;
    }

    public String getMinDueAmount() {
        return minDueAmount;
    }

    public String getBalanceAmount() {
        return balanceAmount;
    }
}
