/*
 * Injection contract whose single method receives the MFA poll status activity.
 */
package com.banking.bankinglibrary.activities;

public interface MFAPollStatusInjector {
    void injectMFAPollStatusActivity(final MFAPollStatusActivity mfaPollStatusActivity);
}
