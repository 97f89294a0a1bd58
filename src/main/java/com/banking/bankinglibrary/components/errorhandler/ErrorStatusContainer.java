package com.banking.bankinglibrary.components.errorhandler;

/** An error's title (a string resource) and message, gathered before the dialog is built. */
public class ErrorStatusContainer {
    public int titleResId;
    public String message;
    public String errorCode;

    /** The message, followed by the error's code in brackets when there is one. */
    public String buildMessage() {
        return errorCode == null || errorCode.isEmpty() ? message : message + " (" + errorCode + ")";
    }
}
