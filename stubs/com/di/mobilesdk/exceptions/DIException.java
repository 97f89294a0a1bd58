// Stand-in for the device-identity vendor SDK's base exception (the SDK is not to be had here).
package com.di.mobilesdk.exceptions;

/** A failure inside the device-identity SDK. */
public class DIException extends RuntimeException {
    public DIException(String message) {
        super(message);
    }
}
