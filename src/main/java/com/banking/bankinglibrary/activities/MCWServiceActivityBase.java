/*
 * Gives the service screen a one-time dependency injection. MCWServiceContextListener is
 * registered in the constructor and calls inject once the context exists. inject casts the
 * component and injects this activity.
 */
package com.banking.bankinglibrary.activities;

import com.banking.bankinglibrary.controller.IFSActivityController;

public abstract class MCWServiceActivityBase extends IFSActivityController {
    public boolean injected = false;

    public MCWServiceActivityBase() {
        super();
        final MCWServiceActivityBase mcwServiceActivity = this;
        addOnContextAvailableListener(new MCWServiceContextListener(mcwServiceActivity));
    }

    @Override
    public final void inject() {
        if (!injected) {
            injected = true;
            final MCWServiceInjector mcwServiceActivityComponent =
                    ((MCWServiceInjector) generatedComponent());
            // The cast requires this object to be an MCWServiceActivity; otherwise
            // ClassCastException is thrown.
            mcwServiceActivityComponent.injectMCWServiceActivity((MCWServiceActivity) this);
        }
    }
}
