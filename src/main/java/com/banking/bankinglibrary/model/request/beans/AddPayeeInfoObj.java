/*
 * Add-payee request: the constructor fixes type 1009, and the name and account number go in its
 * serialized body.
 */
package com.banking.bankinglibrary.model.request.beans;

/** Adds a payee (1009). */
public class AddPayeeInfoObj extends BillPayBaseInfoObj {
    private final String payeeName;
    private final String payeeAccNumber;

    public AddPayeeInfoObj(String payeeName, String payeeAccNumber) {
        super(1009);
        this.payeeName = payeeName;
        this.payeeAccNumber = payeeAccNumber;
    }
}
