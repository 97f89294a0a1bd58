/*
 * The component returned to MCWServiceActivityBase.inject is cast to this type.
 */
package com.banking.bankinglibrary.activities;

public interface MCWServiceInjector {
    void injectMCWServiceActivity(final MCWServiceActivity mcwServiceActivity);
}
