package com.banking.bankinglibrary.model.request.beans;

/**
 * Asks for the user's check deposit registration for the TIN chosen for mobile deposit (1069).
 */
public class RDCRegistrationInfoObj extends BaseInfoObj {
    public RDCRegistrationInfoObj() {
        super(1069);
    }
}
