package com.banking.apigeeconnectionmodule.api;

/** Hears the OAuth2 token that the gateway exchanged, or why it did not. */
public interface OAuthTokenHandler {
    void onTokenReceived(String token);

    void onTokenError(ApigeeConnection.ErrorType error);
}
