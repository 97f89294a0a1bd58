/*
 * Injection contract whose single method receives the post-login conditions activity.
 */
package com.banking.bankinglibrary.activities;

public interface PostLoginConditionsInjector {
    void injectPostLoginConditionsActivity(final PostLoginConditionsActivity postLoginConditionsActivity);
}
