/*
 * Read-only payee record: its id, name, account number and eBill status, with no setters.
 */
package com.banking.bankinglibrary.model.datacontainer.payee;

/** A payee of the user's bill pay. */
public class Payee {
    public enum EBillStatus { ACTIVE, INACTIVE }

    private String payeeId;
    private String payeeName;
    private String payeeAccNumber;
    /**
     * Only ACTIVE and INACTIVE exist, so no other status can be held here.
     */
    private EBillStatus eBillStatus;

    public String getPayeeId() {
        return payeeId;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public String getPayeeAccNumber() {
        return payeeAccNumber;
    }

    public EBillStatus getEBillStatus() {
        return eBillStatus;
    }
}
