package com.banking.bankinglibrary.activities;

/** Injects the settings screen's members. */
public interface SettingsActivityInjector {
    void injectSettingsActivity(SettingsActivity activity);
}
