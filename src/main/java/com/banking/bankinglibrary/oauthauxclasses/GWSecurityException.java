package com.banking.bankinglibrary.oauthauxclasses;

/** A request that can't be signed: its input is missing. */
public class GWSecurityException extends Exception {
    public GWSecurityException(String message) {
        super(message);
    }
}
