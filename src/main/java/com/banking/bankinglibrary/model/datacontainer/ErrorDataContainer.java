/*
 * Holds the three strings of a server error. Only the message can be replaced afterwards, through
 * its setter; the type and the code keep their values.
 */
package com.banking.bankinglibrary.model.datacontainer;

/**
 * An error the server answered a request with.
 */
public class ErrorDataContainer {
    private String errorType;
    private String errorCode;
    private String errorMessage;

    public String getErrorType() {
        return errorType;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
