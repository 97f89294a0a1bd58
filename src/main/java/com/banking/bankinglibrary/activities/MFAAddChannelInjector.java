/*
 * MFAAddChannelActivityBase.inject casts its generated component to this type.
 */
package com.banking.bankinglibrary.activities;

public interface MFAAddChannelInjector {
    void injectMFAAddChannelActivity(final MFAAddChannelActivity mfaAddChannelActivity);
}
