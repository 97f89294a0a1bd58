package com.banking.bankinglibrary.epoxylogin;

/**
 * Which log-in page the user is on; the retail page reads the log-in page configuration.
 */
public enum LoginPageType {
    RETAIL
}
