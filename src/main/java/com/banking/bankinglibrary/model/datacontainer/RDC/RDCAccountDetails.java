package com.banking.bankinglibrary.model.datacontainer.RDC;

/** An account that mobile check deposit can deposit into. */
public class RDCAccountDetails {
    private String name;
    private String number;
    private double balance;

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public double getBalance() {
        return balance;
    }
}
