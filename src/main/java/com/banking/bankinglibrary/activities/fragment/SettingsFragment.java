/*
 * Inflates the settings layout and opens the account preferences screen from its entry. It also
 * places the quick-balance and fingerprint child fragments into their containers.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.banking.bankinglibrary.R;
import com.banking.settings.accountpreferences.controllers.AccountPreferencesController;

/** The user's settings: an entry opens its screen (account preferences); the quick-balance and fingerprint switches. */
public class SettingsFragment extends SettingsFragmentBase implements SettingsFragment_GeneratedInjector {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.settings_fragment, container, false);
        view.findViewById(R.id.settings_account_preferences).setOnClickListener(
                v -> startActivity(new Intent(requireContext(), AccountPreferencesController.class)));
        // Added only on first creation; after a recreation the child fragment manager restores
        // them, and adding them again would duplicate both.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.settings_quick_balance, new QuickBalanceSettingsFragment())
                    .add(R.id.settings_fingerprint, new FingerPrintSettingsFragment()).commit();
        }
        return view;
    }

    /**
     * Left empty because there is nothing to inject.
     */
    @Override
    public void injectSettingsFragment(SettingsFragment fragment) {
        // The fragment has no members to inject.
    }
}
