package com.banking.apigeeconnectionmodule.api;

import android.content.Context;

import connection.ConnectionSettings;

/**
 * The quick-balance connection to the institution's API gateway: an OAuth2 token exchanged for the user's signed
 * log-in, then the accounts' balances read with that token, before log-in. Answers go to the handlers.
 */
public abstract class ApigeeConnection {
    public enum ErrorType {
        SUCCESS,
        GENERIC_ERROR,
        AUTHENTICATION_ERROR,
        NETWORK_ERROR
    }

    /** Whether the request went out (its answer comes to the handler later). */
    public enum ReturnType {
        SUCCESS,
        FAILURE
    }

    public BalanceResponseHandler balanceHandler;
    public ErrorResponseHandler errorHandler;

    public abstract ReturnType requestToken(Context context, ConnectionSettings settings, String appLabel,
            String applicationToken, String authenticationToken, String url, String fiid, String guid,
            String userAgent, OAuthTokenHandler handler);

    public abstract ReturnType getAccounts(Context context, ConnectionSettings settings, String oauthToken,
            String url, String fiid, String customerId, String appName);
}
