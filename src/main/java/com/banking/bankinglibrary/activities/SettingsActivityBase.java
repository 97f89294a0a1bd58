/*
 * Defers the settings screen's injection until its context exists. The constructor adds
 * SettingsContextListener, which calls inject, and inject gives the activity to the generated
 * component.
 */
package com.banking.bankinglibrary.activities;

import com.banking.bankinglibrary.controller.IFSActivityController;

public abstract class SettingsActivityBase extends IFSActivityController {
    public boolean injected = false;

    public SettingsActivityBase() {
        super();
        final SettingsActivityBase settingsActivity = this;
        addOnContextAvailableListener(new SettingsContextListener(settingsActivity));
    }

    @Override
    public final void inject() {
        // Only the first call injects, and it requires this object to be a SettingsActivity for
        // the cast.
        if (!injected) {
            injected = true;
            final SettingsActivityInjector settingsActivityComponent =
                    ((SettingsActivityInjector) generatedComponent());
            settingsActivityComponent.injectSettingsActivity((SettingsActivity) this);
        }
    }
}
