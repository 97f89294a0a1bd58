/*
 * Pairs a getter with a setter for each credential or identifier, every one of them a String.
 */
package com.priverio.core.persistence.session;

/**
 * The session's credentials and identifiers, kept encrypted.
 */
public interface SBSecureStore {

    String getAccessId();

    /**
     * Despite its parameter name userId, this sets the value that getAccessId returns;
     * setUserIdentifier likewise takes a parameter named providerId.
     */
    void setAccessId(String userId);

    String getAccessToken();

    void setAccessToken(String accessToken);

    String getApiKey();

    void setApiKey(String apiKey);

    String getApiSecret();

    void setApiSecret(String apiSecret);

    String getClientToken();

    void setClientToken(String clientToken);

    String getCredentialType();

    void setCredentialType(String credentialType);

    String getRedirect();

    void setRedirect(String redirect);

    String getUserIdentifier();

    void setUserIdentifier(String providerId);
}
