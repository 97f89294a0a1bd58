package com.banking.apigeeconnectionmodule.api;

/** Hears that the gateway could not be reached. */
public interface ErrorResponseHandler {
    void onConnectionError(ApigeeConnection.ErrorType error);
}
