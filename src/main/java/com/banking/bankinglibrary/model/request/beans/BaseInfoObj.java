package com.banking.bankinglibrary.model.request.beans;

/**
 * A request to the banking server; requestType tells the network layer which one it is.
 */
public abstract class BaseInfoObj {
    public final int requestType;

    protected BaseInfoObj(int requestType) {
        this.requestType = requestType;
    }
}
