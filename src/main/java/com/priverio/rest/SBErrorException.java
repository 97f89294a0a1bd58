/*
 * Carries an SBError as a checked exception; the message given becomes both the exception's
 * message and the error's.
 */
package com.priverio.rest;

/**
 * An SBError thrown.
 */
public class SBErrorException extends Exception {
    private final SBError error;

    public SBErrorException(int code, String message) {
        super(message);
        error = new SBError(code, message);
    }

    public SBError getError() {
        return error;
    }
}
