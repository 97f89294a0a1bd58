package com.banking.bankinglibrary.model.request.beans;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A request to the banking server; requestType tells the network layer which one it is, and each request has an id
 * of its own.
 */
public abstract class BaseInfoObj {
    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    public transient int requestType;
    private transient long requestId = NEXT_ID.getAndIncrement();

    protected BaseInfoObj(int requestType) {
        this.requestType = requestType;
    }

    public int getRequestType() {
        return requestType;
    }

    public long getRequestId() {
        return requestId;
    }

    /** A request rebuilt from its JSON body (its constructor skipped) gets its type back and an id of its own. */
    void restore(int requestType) {
        this.requestType = requestType;
        this.requestId = NEXT_ID.getAndIncrement();
    }
}
