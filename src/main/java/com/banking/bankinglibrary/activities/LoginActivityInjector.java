/*
 * LoginActivityBase.inject casts its generated component to this type and calls it.
 */
package com.banking.bankinglibrary.activities;

public interface LoginActivityInjector {
    void injectLoginActivity(final LoginActivity loginActivity);
}
