// Stand-in for the push-messaging SDK's unauthorised-user listener (the vendor SDK is not served): told when the SDK finds the user no longer authorised.
package com.pulsatehq.external.pulsate.listener;

public interface IPulsateUserUnauthorizedListener {
    void onUnauthorizedAction();
}
