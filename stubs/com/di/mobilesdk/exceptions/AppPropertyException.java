// Stand-in for the device-identity vendor SDK's exception (the SDK is not to be had here).
package com.di.mobilesdk.exceptions;

/** An application property that the request headers need is not there. */
public class AppPropertyException extends Exception {
    public AppPropertyException(String message) {
        super(message);
    }
}
