package com.banking.bankinglibrary.utils;

/** Which messages a messages request (1096) asks for. */
public enum MessageRequestTypeEnum {
    MESSAGE_LOGOUT
}
