package com.banking.bankinglibrary.model.request.beans;

/**
 * Asks the server for the session's MFA status (1035).
 */
public class MFAStatusInfoObj extends BaseInfoObj {
    public MFAStatusInfoObj() {
        super(1035);
    }
}
