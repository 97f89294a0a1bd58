/*
 * Gives the account detail screen its dependencies once its context exists. The constructor
 * registers an AccountDetailContextListener, whose callback calls inject, which passes this
 * activity to the generated component.
 */
package com.banking.bankinglibrary.activities;

import com.banking.bankinglibrary.controller.IFSActivityController;

public abstract class AccountDetailActivityBase extends IFSActivityController {
    public boolean injected = false;

    public AccountDetailActivityBase() {
        super();
        final AccountDetailActivityBase accountDetailActivity = this;
        addOnContextAvailableListener(new AccountDetailContextListener(accountDetailActivity));
    }

    @Override
    public final void inject() {
        if (!injected) {
            // The flag is set before the component runs, so if injection throws, later calls will
            // not retry it.
            injected = true;
            final AccountDetailInjector accountDetailActivityComponent =
                    ((AccountDetailInjector) generatedComponent());
            accountDetailActivityComponent.injectAccountDetailActivity((AccountDetailActivity) this);
        }
    }
}
