/*
 * Arranges injection for the screen that adds an MFA channel. The constructor attaches
 * MFAAddChannelContextListener, whose callback runs inject, and inject gives this activity to the
 * generated component only on its first call.
 */
package com.banking.bankinglibrary.activities;

import com.banking.bankinglibrary.controller.IFSActivityController;

public abstract class MFAAddChannelActivityBase extends IFSActivityController {
    public boolean injected = false;

    public MFAAddChannelActivityBase() {
        super();
        final MFAAddChannelActivityBase mfaAddChannelActivity = this;
        addOnContextAvailableListener(new MFAAddChannelContextListener(mfaAddChannelActivity));
    }

    @Override
    public final void inject() {
        if (!injected) {
            // Setting the flag ahead of the component call means a thrown exception leaves
            // injection permanently skipped.
            injected = true;
            final MFAAddChannelInjector mfaAddChannelActivityComponent =
                    ((MFAAddChannelInjector) generatedComponent());
            mfaAddChannelActivityComponent.injectMFAAddChannelActivity((MFAAddChannelActivity) this);
        }
    }
}
