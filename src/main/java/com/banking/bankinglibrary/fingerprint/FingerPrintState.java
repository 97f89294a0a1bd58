package com.banking.bankinglibrary.fingerprint;

/**
 * The steps of a fingerprint log-in. The log-in screen matches them by position (authentication error 6, server
 * error 9, alternate credentials cancelled 12 and deleted 13), so the order is fixed.
 */
public enum FingerPrintState {
    IDLE,
    SCANNING,
    AUTHENTICATED,
    AUTHENTICATION_FAILED,
    ENROLLED,
    NOT_ENROLLED,
    AUTHENTICATION_ERROR,
    LOGIN_STARTED,
    LOGIN_SUCCESS,
    SERVER_ERROR,
    ALTERNATE_CREDENTIALS_REQUESTED,
    ALTERNATE_CREDENTIALS_SAVED,
    ALTERNATE_CREDENTIALS_CANCEL,
    ALTERNATE_CREDENTIALS_DELETE
}
