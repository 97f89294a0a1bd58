package com.banking.bankinglibrary.activities.fragment;

/** Injects the settings list's members. */
public interface SettingsFragment_GeneratedInjector {
    void injectSettingsFragment(SettingsFragment fragment);
}
