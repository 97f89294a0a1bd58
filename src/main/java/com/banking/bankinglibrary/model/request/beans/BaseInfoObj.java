package com.banking.bankinglibrary.model.request.beans;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A request to the banking server; requestType tells the network layer which one it is, and each request has an id
 * of its own.
 */
public abstract class BaseInfoObj {
    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    public final transient int requestType;
    private final transient long requestId = NEXT_ID.getAndIncrement();

    protected BaseInfoObj(int requestType) {
        this.requestType = requestType;
    }

    public int getRequestType() {
        return requestType;
    }

    public long getRequestId() {
        return requestId;
    }
}
