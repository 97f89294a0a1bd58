package com.priverio.rest;

/**
 * An SDK error: a code (9001 a call that failed or got no answer, 9005 a failed answer, 9011 an
 * unauthorized answer), a message and, for a failed call, its cause.
 */
public class SBError {
    private final long code;
    private final String message;
    private final Throwable throwable;

    public SBError(long code, String message) {
        this(code, message, null);
    }

    public SBError(long code, String message, Throwable throwable) {
        this.code = code;
        this.message = message;
        this.throwable = throwable;
    }

    public long getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
