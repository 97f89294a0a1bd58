/*
 * Shows the quick-balance switch, built in code rather than from a layout, and keeps its state in
 * the app preferences. Turning the switch on waits for a confirming dialog, whose OK listener
 * receives this fragment. Turning it off calls applySettings at once. applySettings writes the
 * saved flag and then either saves the enabled guid and loads balances, or removes the saved id
 * and token.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.QuickBalanceManager;
import com.banking.bankinglibrary.utils.Utils;

import app.launch.AppPreferences;

/**
 * Quick balance's setting: the switch; turning it on is confirmed in a dialog and then enables quick balance for
 * the logged-in user (the user's guid saved, the gateway's token exchanged); turned off, it is forgotten.
 */
public class QuickBalanceSettingsFragment extends Fragment {
    public SwitchCompat quickBalanceSwitch;
    public Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onCreateView builds the switch and the dialog from this context, and onAttach runs
        // before onCreateView, so the field is set by then.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        quickBalanceSwitch = new SwitchCompat(context);
        quickBalanceSwitch.setText(Utils.getString(R.string.quick_balance_title));
        // The switch starts checked only when the saved flag is true and the manager reports quick
        // balance active. It is set before the listener is attached, so this first state opens no
        // dialog and calls no applySettings.
        quickBalanceSwitch.setChecked(AppPreferences.getBoolean("is_quickbalance_on")
                && QuickBalanceManager.isQuickBalanceActive());
        quickBalanceSwitch.setOnCheckedChangeListener((view, checked) -> {
            if (checked) {
                // Cancelling the dialog turns the switch back off, which re-enters this listener
                // with checked false and runs applySettings.
                new AlertDialog.Builder(context).setMessage(Utils.getString(R.string.quick_balance_enable_message))
                        .setPositiveButton(android.R.string.ok, new QuickBalanceDialogClickListener(this))
                        .setOnCancelListener(dialog -> quickBalanceSwitch.setChecked(false)).show();
            } else {
                applySettings();
            }
        });
        return quickBalanceSwitch;
    }

    public void applySettings() {
        // Reads the switch, not a parameter, so callers must set the switch before calling.
        boolean on = quickBalanceSwitch.isChecked();
        AppPreferences.putBoolean("is_quickbalance_on", on);
        if (on) {
            QuickBalanceManager.saveEnabledGuid();
            QuickBalanceManager.getInstance().loadBalances();
        } else {
            AppPreferences.remove("qb_enabled_id");
            AppPreferences.remove("qb_oauth_token");
        }
    }

    /** Leaves the settings page. */
    public void finishScreen() {
        requireActivity().finish();
    }
}
