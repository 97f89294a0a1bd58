/*
 * Supplies the MFA identity confirmation screen's dependencies after its context appears.
 * MFAConfirmIdContextListener, added in the constructor, invokes inject, which passes the activity
 * to the generated component once.
 */
package com.banking.bankinglibrary.activities;

import com.banking.bankinglibrary.controller.IFSActivityController;

public abstract class MFAConfirmIdActivityBase extends IFSActivityController {
    public boolean injected = false;

    public MFAConfirmIdActivityBase() {
        super();
        final MFAConfirmIdActivityBase mfaConfirmIdActivity = this;
        addOnContextAvailableListener(new MFAConfirmIdContextListener(mfaConfirmIdActivity));
    }

    @Override
    public final void inject() {
        if (!injected) {
            // Flipped before the component call, so a second call, or a retry after a thrown
            // exception, does nothing.
            injected = true;
            final MFAConfirmIdInjector mfaConfirmIdActivityComponent =
                    ((MFAConfirmIdInjector) generatedComponent());
            mfaConfirmIdActivityComponent.injectMFAConfirmIdActivity((MFAConfirmIdActivity) this);
        }
    }
}
