package com.banking.bankinglibrary.model.request.beans;

/**
 * Asks the server for the session's MFA status (1032).
 */
public class MFAStatusInfoObj extends BaseInfoObj {
    public MFAStatusInfoObj() {
        super(1032);
    }
}
