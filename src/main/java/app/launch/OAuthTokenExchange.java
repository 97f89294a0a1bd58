package app.launch;

import com.banking.apigeeconnectionmodule.api.ApigeeConnection;
import com.banking.apigeeconnectionmodule.api.OAuthTokenHandler;

import session.AppSession;
import logging.AppLogger;

public final class OAuthTokenExchange {
    public static final OAuthTokenExchange instance = new OAuthTokenExchange();

    /**
     * On success, only AppSession.getInstance() is called and the token is not kept here. On failure,
     * only the error type is logged.
     */
    public static final OAuthTokenHandler tokenListener = new OAuthTokenHandler() {
        @Override
        public void onTokenReceived(String token) {
            AppSession.getInstance();
        }

        @Override
        public void onTokenError(ApigeeConnection.ErrorType e) {
            AppLogger.INSTANCE.log("Failure in exchanging for OAuth2 token. %s", e.toString());
        }
    };
}
