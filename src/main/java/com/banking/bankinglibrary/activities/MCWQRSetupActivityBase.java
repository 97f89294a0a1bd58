/*
 * Provides the QR setup screen's injection step. The constructor registers
 * MCWQRSetupContextListener, and when the context appears, inject passes the activity to the
 * generated component exactly once.
 */
package com.banking.bankinglibrary.activities;

import com.banking.bankinglibrary.controller.IFSActivityController;

public abstract class MCWQRSetupActivityBase extends IFSActivityController {
    public boolean injected = false;

    public MCWQRSetupActivityBase() {
        super();
        final MCWQRSetupActivityBase mcwQrSetupActivity = this;
        addOnContextAvailableListener(new MCWQRSetupContextListener(mcwQrSetupActivity));
    }

    @Override
    public final void inject() {
        // Repeat calls are no-ops; the flag flips before injection, so a failure there is not
        // retried.
        if (!injected) {
            injected = true;
            final MCWQRSetupInjector mcwQrSetupActivityComponent =
                    ((MCWQRSetupInjector) generatedComponent());
            mcwQrSetupActivityComponent.injectMCWQRSetupActivity((MCWQRSetupActivity) this);
        }
    }
}
