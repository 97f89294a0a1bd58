/*
 * Registers a context listener in the constructor, and runs injection through the generated
 * component no more than once.
 */
package com.banking.bankinglibrary.activities;

import com.banking.bankinglibrary.controller.IFSActivityController;

public abstract class PostLoginConditionsActivityBase extends IFSActivityController {
    /**
     * The flag makes repeated calls to inject() do nothing after the first one.
     */
    public boolean injected = false;

    public PostLoginConditionsActivityBase() {
        super();
        // The listener is registered in the constructor so it is in place before the context
        // becomes available.
        addOnContextAvailableListener(new PostLoginConditionsContextListener(this));
    }

    @Override
    public final void inject() {
        if (!injected) {
            injected = true;
            ((PostLoginConditionsInjector) generatedComponent())
                    .injectPostLoginConditionsActivity((PostLoginConditionsActivity) this);
        }
    }
}
