package com.intuit.security;

/**
 * A vault that can't be read: missing, or locked with another key.
 */
public class SecureVaultException extends Exception {
    public enum SecureVaultErrors {
        NO_ERROR,
        NO_DATA_FOUND,
        INVALID_KEY
    }

    public final SecureVaultErrors error;

    public SecureVaultException(SecureVaultErrors error, Throwable cause) {
        super(error.name(), cause);
        this.error = error;
    }

    public SecureVaultException(String message, Throwable cause) {
        super(message, cause);
        this.error = SecureVaultErrors.INVALID_KEY;
    }
}
