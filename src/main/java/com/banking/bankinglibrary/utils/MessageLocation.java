package com.banking.bankinglibrary.utils;

/** Where in the app a server message is shown. */
public enum MessageLocation {
    MOBILE_LOGOUT
}
