/*
 * The generated component must implement this for MFAConfirmIdActivityBase.inject's cast to
 * succeed.
 */
package com.banking.bankinglibrary.activities;

public interface MFAConfirmIdInjector {
    void injectMFAConfirmIdActivity(final MFAConfirmIdActivity mfaConfirmIdActivity);
}
