/*
 * MCWQRSetupActivityBase.inject requires its generated component to implement this type.
 */
package com.banking.bankinglibrary.activities;

public interface MCWQRSetupInjector {
    void injectMCWQRSetupActivity(final MCWQRSetupActivity mcwQrSetupActivity);
}
