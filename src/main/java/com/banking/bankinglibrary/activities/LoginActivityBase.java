/*
 * Lets the login screen receive its dependencies through LoginActivityBase. The constructor hooks
 * LoginContextListener onto context availability, and inject then passes the activity to the
 * component a single time.
 */
package com.banking.bankinglibrary.activities;

import com.banking.bankinglibrary.controller.IFSActivityController;

public abstract class LoginActivityBase extends IFSActivityController {
    public boolean injected = false;

    public LoginActivityBase() {
        super();
        final LoginActivityBase loginActivity = this;
        addOnContextAvailableListener(new LoginContextListener(loginActivity));
    }

    @Override
    public final void inject() {
        if (!injected) {
            // Marked before the component call, so an exception during injection is not retried by
            // a later call.
            injected = true;
            final LoginActivityInjector loginActivityComponent =
                    ((LoginActivityInjector) generatedComponent());
            loginActivityComponent.injectLoginActivity((LoginActivity) this);
        }
    }
}
