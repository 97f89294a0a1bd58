package com.di.mobilesdk.exceptions;

/**
 * A failure of the app's secure storage: a key that can't be made or data that can't be encrypted or decrypted.
 */
public class SecurityException extends Exception {
    public SecurityException(String message, Throwable cause) {
        super(message, cause);
    }
}
