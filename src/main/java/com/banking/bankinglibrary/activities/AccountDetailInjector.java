package com.banking.bankinglibrary.activities;

/** Injects the accounts screen's members. */
public interface AccountDetailInjector {
    void injectAccountDetailActivity(AccountDetailActivity activity);
}
