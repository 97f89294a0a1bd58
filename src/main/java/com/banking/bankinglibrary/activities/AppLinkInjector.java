package com.banking.bankinglibrary.activities;

/**
 * AppLinkActivityBase.inject() casts generatedComponent() to this type before injecting.
 */
public interface AppLinkInjector {
    void injectAppLinkActivity(AppLinkActivity appLinkActivity);
}
