/*
 * Defers injection of the app link screen until its context becomes available.
 * AppLinkContextListener triggers inject, and inject hands the activity to the generated
 * component.
 */
package com.banking.bankinglibrary.activities;

import com.banking.bankinglibrary.controller.IFSActivityController;

public abstract class AppLinkActivityBase extends IFSActivityController {
    public boolean injected = false;

    public AppLinkActivityBase() {
        super();
        final AppLinkActivityBase appLinkActivity = this;
        addOnContextAvailableListener(new AppLinkContextListener(appLinkActivity));
    }

    @Override
    public final void inject() {
        // Later calls do nothing; this object must be an AppLinkActivity, or the cast below throws
        // ClassCastException.
        if (!injected) {
            injected = true;
            final AppLinkInjector appLinkActivityComponent =
                    ((AppLinkInjector) generatedComponent());
            appLinkActivityComponent.injectAppLinkActivity((AppLinkActivity) this);
        }
    }
}
